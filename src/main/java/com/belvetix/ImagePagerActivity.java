package com.belvetix;

import android.app.Activity;

public class ImagePagerActivity extends Activity {
}
