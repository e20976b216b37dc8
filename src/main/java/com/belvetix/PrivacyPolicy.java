/*
 * Only inflates the privacy_policy layout; the policy text comes from that layout, not from code.
 */
package com.belvetix;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicy extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy);
	}
}
