package com.belvetix;

import android.app.Activity;

public class CatList extends Activity {
}
