/*
 * Shows the splash layout for up to three seconds and then opens MainActivity, while loading one
 * interstitial ad in the background. When the Facebook app is installed it loads the Facebook ad
 * first and falls back to AdMob on error; otherwise it loads AdMob directly. Each ad listener
 * records its outcome in three static flags on UILApplication, and the static showAds reads those
 * flags to pick which ad to show. Closing a shown ad clears the flags and opens a screen chosen by
 * the static loc. A background timer thread and the pause/resume callbacks share the _active and
 * paused flags to decide when, and from where, MainActivity is started.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {

	/**
	 * Cleared by a touch-down; while false the wait loop stops counting and exits at its next
	 * check.
	 */
	protected boolean _active = true;
	/**
	 * Splash length in milliseconds, counted in 100 ms steps, so 3000 means up to 30 sleeps.
	 */
	protected int _splashTime = 3000;
	/**
	 * Static so that the static showAds can reach it; it holds the instance built by the most
	 * recent onCreate.
	 */
	static com.facebook.ads.InterstitialAd fbad;
	/**
	 * Volatile because onPause writes it on the main thread and the timer thread reads it in its
	 * finally block.
	 */
	public volatile boolean paused=false;
	static InterstitialAd admobad;
	DetectConnection connection;
	/**
	 * Destination after an ad is closed: 1 to 11 open QuoteList with "cat" equal to loc, 12 opens
	 * CatList, 13 SearchInfo, 14 CategoryView with lang_id 2; any other value, including the
	 * initial 0, opens nothing.
	 */
	public static int loc=0;
	 AdRequest adRequest ;
	 static UILApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
		
		 app=(UILApplication)getApplicationContext();
		fbad = new com.facebook.ads.InterstitialAd(Splash.this,
				getString(R.string.fb_inside));
		admobad = new InterstitialAd(Splash.this);
		admobad.setAdUnitId(getString(R.string.admob_inside));
		 adRequest = new AdRequest.Builder().build();
		admobad.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Clearing all three flags stops showAds from showing the already used ad again.
				UILApplication.setFbload(false);
				UILApplication.setMobload(false);
				UILApplication.setShowads(false);
				Intent myIntent = new Intent(getApplicationContext(),
						QuoteList.class);
				// The same mapping as the Facebook listener's switch; a change to one must be made
				// in both.
				switch (loc) {

				case 1:
					Toast.makeText(getApplicationContext(),
							"You have selected Mohobbat Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 1);
					startActivityForResult(myIntent, 0);

					break;
				case 2:
					Toast.makeText(getApplicationContext(),
							"You have selected Hasya Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 2);
					startActivityForResult(myIntent, 0);

					break;
				case 3:
					Toast.makeText(getApplicationContext(),
							"You have selected Dosti Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 3);
					startActivityForResult(myIntent, 0);

					break;
				case 4:
					Toast.makeText(getApplicationContext(),
							"You have selected Dard Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 4);
					startActivityForResult(myIntent, 0);

					break;
				case 5:
					Toast.makeText(getApplicationContext(),
							"You have selected Janmadin Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 5);
					startActivityForResult(myIntent, 0);

					break;
				case 6:
					Toast.makeText(getApplicationContext(),
							"You have selected Badhai Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 6);
					startActivityForResult(myIntent, 0);

					break;
				case 7:
					Toast.makeText(getApplicationContext(),
							"You have selected Prernathark Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 7);
					startActivityForResult(myIntent, 0);

					break;
				case 8:
					Toast.makeText(getApplicationContext(),
							"You have selected Judai Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 8);
					startActivityForResult(myIntent, 0);

					break;
					
				case 9:
					Toast.makeText(getApplicationContext(),
							"You have selected Bewafai Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 9);
					startActivityForResult(myIntent, 0);

					break;
					
				case 10:
					Toast.makeText(getApplicationContext(),
							"You have selected Nasha Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 10);
					startActivityForResult(myIntent, 0);

					break;
					
				case 11:
					Toast.makeText(getApplicationContext(),
							"You have selected Emotional Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 11);
					startActivityForResult(myIntent, 0);

					break;
					
					
				case 12:
					myIntent = new Intent(getApplicationContext(),
							CatList.class);
					startActivityForResult(myIntent, 0);

					break;
				case 13:
					myIntent = new Intent(getApplicationContext(),
							SearchInfo.class);
					startActivityForResult(myIntent, 0);
					break;

				// Unlike the other cases this one uses startActivity, so no result comes back to
				// this activity.
				case 14:
					myIntent = new Intent(getApplicationContext(),CategoryView.class);
					myIntent.putExtra("lang_id", 2);
					startActivity(myIntent);
				break;	
				default:
					break;
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// With every flag false, showAds does nothing until another load succeeds.
				UILApplication.setFbload(false);
				UILApplication.setMobload(false);
				UILApplication.setShowads(false);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.i("Shayari in Hindi", "ADMOB AD LOADED");
				// fbload is cleared here so showAds, which checks Facebook first, picks AdMob.
				UILApplication.setMobload(true);
				UILApplication.setShowads(true);
				UILApplication.setFbload(false);
			}

		});

		fbad.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad arg0, AdError arg1) {
				Log.i("Shayari in Hindi",
						"EORROR LOADING FACEBOOK AD " + arg1.getErrorMessage());
				// Fallback: the AdMob listener then sets the flags, or clears them if this load
				// fails too.
				admobad.loadAd(adRequest);
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				Log.i("Shayari in Hindi", "LOADED FACEBOOK AD");
				// mobload is cleared so that exactly one network is marked ready, and showAds
				// prefers Facebook.
				UILApplication.setMobload(false);
				UILApplication.setShowads(true);
				UILApplication.setFbload(true);
			}

			@Override
			public void onAdClicked(Ad arg0) {

			}

			@Override
			public void onInterstitialDisplayed(Ad arg0) {

			}

			@Override
			public void onInterstitialDismissed(Ad arg0) {
				// Same clean-up and navigation as the AdMob onAdClosed, for a dismissed Facebook
				// ad.
				UILApplication.setFbload(false);
				UILApplication.setMobload(false);
				UILApplication.setShowads(false);
				Intent myIntent = new Intent(getApplicationContext(),
						QuoteList.class);
				switch (loc) {

				case 1:
					Toast.makeText(getApplicationContext(),
							"You have selected Mohobbat Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 1);
					startActivityForResult(myIntent, 0);

					break;
				case 2:
					Toast.makeText(getApplicationContext(),
							"You have selected Hasya Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 2);
					startActivityForResult(myIntent, 0);

					break;
				case 3:
					Toast.makeText(getApplicationContext(),
							"You have selected Dosti Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 3);
					startActivityForResult(myIntent, 0);

					break;
				case 4:
					Toast.makeText(getApplicationContext(),
							"You have selected Dard Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 4);
					startActivityForResult(myIntent, 0);

					break;
				case 5:
					Toast.makeText(getApplicationContext(),
							"You have selected Janmadin Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 5);
					startActivityForResult(myIntent, 0);

					break;
				case 6:
					Toast.makeText(getApplicationContext(),
							"You have selected Badhai Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 6);
					startActivityForResult(myIntent, 0);

					break;
				case 7:
					Toast.makeText(getApplicationContext(),
							"You have selected Prernathark Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 7);
					startActivityForResult(myIntent, 0);

					break;
				case 8:
					Toast.makeText(getApplicationContext(),
							"You have selected Judai Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 8);
					startActivityForResult(myIntent, 0);

					break;
					
				case 9:
					Toast.makeText(getApplicationContext(),
							"You have selected Bewafai Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 9);
					startActivityForResult(myIntent, 0);

					break;
					
				case 10:
					Toast.makeText(getApplicationContext(),
							"You have selected Nasha Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 10);
					startActivityForResult(myIntent, 0);

					break;
					
				case 11:
					Toast.makeText(getApplicationContext(),
							"You have selected Emotional Shayari",
							Toast.LENGTH_SHORT).show();
					myIntent.putExtra("cat", 11);
					startActivityForResult(myIntent, 0);

					break;
					
					
				case 12:
					myIntent = new Intent(getApplicationContext(),
							CatList.class);
					startActivityForResult(myIntent, 0);

					break;
				case 13:
					myIntent = new Intent(getApplicationContext(),
							SearchInfo.class);
					startActivityForResult(myIntent, 0);
					break;
					
				case 14:
					myIntent = new Intent(getApplicationContext(),CategoryView.class);
					myIntent.putExtra("lang_id", 2);
					startActivity(myIntent);
				break;
					
				default:
					break;
				}

			}

			@Override
			public void onLoggingImpression(Ad arg0) {

			}

		});

		connection = new DetectConnection(getApplicationContext());
		// No ad is requested when offline, so the flags keep whatever values they had before.
		if (connection.isConnected()) {
			if (UILApplication.isFbinstalled())
				fbad.loadAd();
			else
				admobad.loadAd(adRequest);
		}

		// thread for displaying the SplashScreen
		showSplash();

	}

	/**
	 * Needs onCreate to have run first, since fbad and admobad are only assigned there. Nothing is
	 * shown unless showads is set, and Facebook wins if both load flags were ever true.
	 */
	public static void showAds() {
		if (UILApplication.isShowads())
			if (UILApplication.isFbload()) {
				fbad.show();
			} else if (UILApplication.isMobload()) {
				admobad.show();
			}
	}

	/**
	 * Waits out the splash time, then opens the main screen
	 */
	private void showSplash() {
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					// waited grows only while _active is true. For example, a touch after 1.2 s
					// ends the loop after at most one more 100 ms sleep.
					int waited = 0;
					while (_active && (waited < (_splashTime))) {
						sleep(100);
						if (_active) {
							waited += 100;
						}

					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// When the activity was paused, the thread neither navigates nor finishes, and
					// onResume takes over that job.
					if(!paused)
					{
					
							startActivity(new Intent(getApplicationContext(),
									MainActivity.class));
					
						

					finish();
				}}
			};
		};
		splashTread.start();

	}

	/**
	 * Processes splash screen touch events
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial touch-down ends the wait; returning true consumes every touch event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}
	@Override
	protected void onPause() {
		// Set before super.onPause so that the timer thread sees it as soon as possible.
		paused=true;
		super.onPause();


}
	@Override
	public void onBackPressed() {
	}
	@Override
	protected void onResume() {
		super.onResume();
		// False on the first resume, so nothing happens; after a pause it opens MainActivity at
		// once instead of waiting out the remaining splash time.
		if(paused)
		{
			startActivity(new Intent(getApplicationContext(),
					MainActivity.class));

			finish();
			}
}
}
