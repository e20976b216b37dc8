package com.belvetix;

import android.app.Activity;
import android.os.Bundle;

/**
 * Closing screen shown as the app ends.
 */
public class ExitSplash extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
	}
}
