package com.belvetix;

import android.app.Activity;

public class ImageGridActivity extends Activity {
}
