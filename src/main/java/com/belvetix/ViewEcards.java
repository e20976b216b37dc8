package com.belvetix;

import android.app.Activity;

public class ViewEcards extends Activity {
}
