/*
 * Keeps the message from the constructor until onCreate, where it fills the txt_dia view; the text
 * can only be set there, because the layout's views exist only after setContentView.
 */
package com.belvetix;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows a notification's message with an OK that closes the dialog.
 */
public class CustomDialog extends Dialog {
	
	String msg;
	
	public CustomDialog(Activity activity, String msg) {
		super(activity);
		this.msg = msg;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		TextView txt = (TextView) findViewById(R.id.txt_dia);
		txt.setText(msg);
		Button ok = (Button) findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
