package com.belvetix;

import android.app.Activity;

public class ViewShayari extends Activity {
}
