package com.belvetix;

import android.app.Activity;
import android.app.Dialog;

public class CustomDialog extends Dialog {
	public CustomDialog(Activity activity, String msg) {
		super(activity);
	}
}
