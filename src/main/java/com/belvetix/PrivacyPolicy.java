package com.belvetix;

import android.app.Activity;

public class PrivacyPolicy extends Activity {
}
