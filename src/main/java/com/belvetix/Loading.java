/*
 * Splash activity that holds the screen for up to three seconds while it tries to show an
 * interstitial ad, and then moves on. In onCreate it resets the "loaded" preference on a new day,
 * starts push registration when Play services are available, and builds a Facebook ad and an AdMob
 * ad. Only the Facebook ad is requested at first; AdMob is requested only after a Facebook error.
 * Whichever ad loads while the activity is not paused cancels the timer and is shown. Closing it
 * sends the user to a screen chosen by Splash.loc. Otherwise the timer, the back button or a
 * return from the background opens MainActivity. The paused, adShown and static showads flags
 * coordinate these paths.
 */
package com.belvetix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Loading extends Activity {

    AdRequest adRequest;
    /**
     * The ad objects are static so that the static showAd can reach them; each onCreate replaces
     * them.
     */
    public static InterstitialAd admobad;
    public static com.facebook.ads.InterstitialAd fbad;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private static final String TAG = "Shayari in Hindi";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    /**
     * True only between an ad loading and being displayed, clicked or failing; showAd does nothing
     * while it is false.
     */
    public static boolean showads = false;
    String msg;
    SharedPreferences preferences;
    String date;
    /**
     * paused is set in onPause and never cleared here. adShown records that an ad screen opened,
     * so onResume leaves navigation to the ad's close callback.
     */
    public boolean paused = false;
    boolean adShown = false;
    CountDownTimer timer;


    public static boolean isShowads() {
        return showads;
    }

    public static void setShowads(boolean showads) {
        Loading.showads = showads;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
		
		/*
         * Get date from phone
		 */
        Date now = Calendar.getInstance().getTime();
        // Only the day part is kept, so the stored value changes once per calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentData = sdf.format(now);
		
		/*
		 * Check if stored date is different or equal, if different we refresh
		 * content
		 * 
		 */

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        date = preferences.getString("date", null);

        // On first run (no stored date) or on a new day, "loaded" is cleared so that content
        // counts as not yet downloaded until LoadContent sets it again.
        if (date == null || !date.equals(currentData)) {

            preferences.edit().putBoolean("loaded", false).apply();
            preferences.edit().putString("date", currentData).apply();
            preferences.edit().commit();
        }


        msg = getIntent().getStringExtra("msg");

        // The receiver only reads the SENT_TOKEN_TO_SERVER flag and takes no action on it.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences
                        .getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false);

            }

        };

        // checkPlayServices may show a dialog or finish the activity; onCreate still goes on to
        // set up ads and the timer either way.
        if (checkPlayServices()) {
            // Start IntentService to register this application.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        // The AdMob ad is configured here but not requested; its only loadAd call is in the
        // Facebook onError fallback.
        admobad = new InterstitialAd(getApplicationContext());
        admobad.setAdUnitId(getString(R.string.admob_inside));
        adRequest = new AdRequest.Builder().build();

        fbad = new com.facebook.ads.InterstitialAd(getApplicationContext(), getString(R.string.fb_inside));
        fbad.setAdListener(new InterstitialAdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Clearing showads keeps a later showAd call from showing again. Setting adShown
                // stops onResume from jumping to MainActivity while the ad is on screen.
                setShowads(false);
                adShown = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                setShowads(false);

                // After the ad closes, Splash.loc chooses the destination. Only case 0 finishes
                // this activity; the other cases open their screen on top of it, and any value
                // outside 0 to 14 does nothing.
                Intent myIntent = new Intent(getApplicationContext(), QuoteList.class);

                switch (Splash.loc) {
                    case 0:

                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                        if (msg != null)
                            mainIntent.putExtra("msg", msg);
                        startActivity(mainIntent);
                        finish();

                        break;
                    case 1:
                        Toast.makeText(getApplicationContext(), "You have selected Mohobbat Shayari", Toast.LENGTH_SHORT).show();
                        // Cases 1 to 11 all open QuoteList, passing the selection itself as the
                        // "cat" extra after a toast naming it.
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 2:
                        Toast.makeText(getApplicationContext(), "You have selected Hasya Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 3:
                        Toast.makeText(getApplicationContext(), "You have selected Dosti Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 4:
                        Toast.makeText(getApplicationContext(), "You have selected Dard Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 5:
                        Toast.makeText(getApplicationContext(), "You have selected Janmadin Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 6:
                        Toast.makeText(getApplicationContext(), "You have selected Badhai Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 7:
                        Toast.makeText(getApplicationContext(), "You have selected Prernathark Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 8:
                        Toast.makeText(getApplicationContext(), "You have selected Judai Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 9:
                        Toast.makeText(getApplicationContext(), "You have selected Bewafai Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 10:
                        Toast.makeText(getApplicationContext(), "You have selected Nasha Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 11:
                        Toast.makeText(getApplicationContext(), "You have selected Emotional Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 12:

                        Intent catIntent = new Intent(getApplicationContext(), CatList.class);
                        startActivityForResult(catIntent, 0);
                        break;

                    case 13:
                        Intent searchIntent = new Intent(getApplicationContext(), SearchInfo.class);
                        startActivityForResult(searchIntent, 0);
                        break;
                    case 14:
                        Intent picshayari = new Intent(getApplicationContext(), CategoryView.class);
                        // The picture view is opened with a fixed lang_id of 2 and without a
                        // result request.
                        picshayari.putExtra("lang_id", 2);
                        startActivity(picshayari);

                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onError(Ad ad, AdError error) {
                // A Facebook failure hands over to AdMob with the request built above. The timer
                // keeps running meanwhile, so AdMob must load within the remaining time of the
                // three seconds.
                setShowads(false);
                admobad.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The timer is cancelled before showing so its onFinish cannot open MainActivity
                // under the ad. timer is assigned later in this same onCreate, after the load
                // request, and must exist by the time this runs. While paused, the ad is marked
                // ready but not shown.
                setShowads(true);
                if (!paused) {
                    timer.cancel();
                    showAd();
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                setShowads(false);
            }
        });

        // AdMob callbacks follow the same rules as the Facebook ones, so either network leads to
        // the same show and route logic.
        admobad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                setShowads(true);
                if (!paused) {
                    timer.cancel();
                    showAd();
                }


            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                setShowads(false);
                Intent myIntent = new Intent(getApplicationContext(), QuoteList.class);

                // The routing is the same as in the Facebook dismissal handler, so any change to
                // destinations must be made in both switches.
                switch (Splash.loc) {
                    case 0:

                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                        if (msg != null)
                            mainIntent.putExtra("msg", msg);
                        startActivity(mainIntent);
                        finish();

                        break;
                    case 1:
                        Toast.makeText(getApplicationContext(), "You have selected Mohobbat Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 2:
                        Toast.makeText(getApplicationContext(), "You have selected Hasya Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 3:
                        Toast.makeText(getApplicationContext(), "You have selected Dosti Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 4:
                        Toast.makeText(getApplicationContext(), "You have selected Dard Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 5:
                        Toast.makeText(getApplicationContext(), "You have selected Janmadin Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 6:
                        Toast.makeText(getApplicationContext(), "You have selected Badhai Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 7:
                        Toast.makeText(getApplicationContext(), "You have selected Prernathark Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 8:
                        Toast.makeText(getApplicationContext(), "You have selected Judai Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 9:
                        Toast.makeText(getApplicationContext(), "You have selected Bewafai Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 10:
                        Toast.makeText(getApplicationContext(), "You have selected Nasha Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 11:
                        Toast.makeText(getApplicationContext(), "You have selected Emotional Shayari", Toast.LENGTH_SHORT).show();
                        myIntent.putExtra("cat", Splash.loc);
                        startActivityForResult(myIntent, 0);
                        break;
                    case 12:

                        Intent catIntent = new Intent(getApplicationContext(), CatList.class);
                        startActivityForResult(catIntent, 0);
                        break;

                    case 13:
                        Intent searchIntent = new Intent(getApplicationContext(), SearchInfo.class);
                        startActivityForResult(searchIntent, 0);
                        break;
                    case 14:
                        Intent picshayari = new Intent(getApplicationContext(), CategoryView.class);
                        picshayari.putExtra("lang_id", 2);
                        startActivity(picshayari);

                        break;
                    default:
                        break;
                }


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // There is no further fallback after AdMob fails; the running timer decides
                // navigation.
                setShowads(false);

            }

            @Override
            public void onAdOpened() {

                super.onAdOpened();
                setShowads(false);
                adShown = true;
            }

            @Override
            public void onAdLeftApplication() {

                super.onAdLeftApplication();
                setShowads(false);
            }

        });


        // This starts the ad chain. If neither ad loads within three seconds, the timer takes
        // over.
        fbad.loadAd();

        // The timer runs 3000 ms with 50 ms ticks that do nothing, so only onFinish matters.
        timer = new CountDownTimer(3000, 50) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // When paused, nothing happens here and onResume handles navigation on return.
                if (!paused) {
                    Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    if (msg != null)
                        mainIntent.putExtra("msg", msg);
                    startActivity(mainIntent);
                    finish();
                }
            }
        };

        timer.start();


    }

    /**
     * Facebook is preferred when both ads are loaded; AdMob shows only when the Facebook ad is
     * missing or not loaded.
     */
    public static void showAd() {

        if (isShowads()) {

            if (fbad != null && fbad.isAdLoaded()) {

                fbad.show();

            } else if (admobad != null && admobad.isLoaded()) {
                admobad.show();

            }

        }
    }


    @Override
    protected void onPause() {

        super.onPause();
        // The paused flag is read by the timer, by both onAdLoaded callbacks and by onResume.
        paused = true;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Coming back from the background skips the remaining wait and any pending ad and goes
        // straight to MainActivity. Coming back from a shown ad leaves that to the ad's close.
        if (paused && !adShown) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("msg", msg));
            finish();
        }


    }

    @Override
    public void onBackPressed() {

        // Cancelling first keeps the timer from starting a second MainActivity after this one.
        timer.cancel();
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        if (msg != null)
            mainIntent.putExtra("msg", msg);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A resolvable error shows Google's dialog
     * under request code PLAY_SERVICES_RESOLUTION_REQUEST, and any other error logs and finishes
     * the activity; both return false.
     */
    private boolean checkPlayServices() {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

}
