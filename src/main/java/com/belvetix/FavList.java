package com.belvetix;

import android.app.Activity;

public class FavList extends Activity {
}
