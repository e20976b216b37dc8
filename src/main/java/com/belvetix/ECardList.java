package com.belvetix;

import android.app.Activity;

public class ECardList extends Activity {
}
