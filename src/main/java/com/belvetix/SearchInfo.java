package com.belvetix;

import android.app.Activity;

public class SearchInfo extends Activity {
}
