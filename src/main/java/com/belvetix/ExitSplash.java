package com.belvetix;

import android.app.Activity;

public class ExitSplash extends Activity {
}
