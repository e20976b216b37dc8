/*
 * Process-wide Application that holds static state shared across screens. This includes the
 * ad-load flags written by Splash's listeners and read by Splash.showAds, a click counter, a
 * session flag, and a list of sixteen Ecard objects built from string resources. onCreate fills
 * the list and the cache directory, records whether the package com.facebook.katana is installed,
 * which Splash uses to choose which ad network to load first, resets the session flag and starts
 * Flurry analytics with a key from resources.
 */
package com.belvetix;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

public class UILApplication extends Application {

	static ScheduledExecutorService scheduler;
	/** Directory for cache */
	static File cacheDir;
	public static  boolean p_granted=false;
	public static ArrayList<Ecard> ecards;
	static boolean fbinstalled;
	/**
	 * Splash's listeners keep at most one of fbload and mobload true, and they set showads exactly
	 * when one of them is.
	 */
	static boolean fbload;
	static boolean mobload;
	static boolean showads;
	
	/**
	 * increarementCount adds one to it, and setClickcount can reset it.
	 */
	public static int clickcount=0;
	
	 static HashMap<String, String> flurryMap;
	 static boolean seesion;
	 
	 public static int getClickcount() {
		return clickcount;
	}

	public static void setClickcount(int clickcount) {
		UILApplication.clickcount = clickcount;
	}


	 public static void increarementCount() {
			UILApplication.clickcount ++;
		}

	 
	public static boolean isFbinstalled() {
		return fbinstalled;
	}
	public static boolean isSeesion() {
		return seesion;
	}

	public static void setSeesion(boolean seesion) {
		UILApplication.seesion = seesion;
	}
	public static void setFbinstalled(boolean fbinstalled) {
		UILApplication.fbinstalled = fbinstalled;
	}

	public static boolean isFbload() {
		return fbload;
	}

	public static void setFbload(boolean fbload) {
		UILApplication.fbload = fbload;
	}

	public static boolean isMobload() {
		return mobload;
	}

	public static void setMobload(boolean mobload) {
		UILApplication.mobload = mobload;
	}

	public static boolean isShowads() {
		return showads;
	}

	public static void setShowads(boolean showads) {
		UILApplication.showads = showads;
	}

	

	
	
	@Override
	public void onCreate() {

		// Ids run from 1 to 16, each pairing string eN with vN, so an entry's list index is its id
		// minus one.
		ecards = new ArrayList<Ecard>();
		

		ecards.add(new Ecard(1, getString(R.string.e1), getString(R.string.v1)));
		ecards.add(new Ecard(2, getString(R.string.e2), getString(R.string.v2)));
		ecards.add(new Ecard(3, getString(R.string.e3), getString(R.string.v3)));
		ecards.add(new Ecard(4, getString(R.string.e4), getString(R.string.v4)));
		ecards.add(new Ecard(5, getString(R.string.e5), getString(R.string.v5)));
		ecards.add(new Ecard(6, getString(R.string.e6), getString(R.string.v6)));
		ecards.add(new Ecard(7, getString(R.string.e7), getString(R.string.v7)));
		ecards.add(new Ecard(8, getString(R.string.e8), getString(R.string.v8)));
		ecards.add(new Ecard(9, getString(R.string.e9), getString(R.string.v9)));
		ecards.add(new Ecard(10, getString(R.string.e10), getString(R.string.v10)));
		ecards.add(new Ecard(11, getString(R.string.e11), getString(R.string.v11)));
		ecards.add(new Ecard(12, getString(R.string.e12), getString(R.string.v12)));
		ecards.add(new Ecard(13, getString(R.string.e13), getString(R.string.v13)));
		ecards.add(new Ecard(14, getString(R.string.e14), getString(R.string.v14)));
		ecards.add(new Ecard(15, getString(R.string.e15), getString(R.string.v15)));
		ecards.add(new Ecard(16, getString(R.string.e16), getString(R.string.v16)));

		
		flurryMap=new HashMap<String, String>();
		cacheDir = getApplicationContext().getCacheDir();
		super.onCreate();
		UILApplication.initImageLoader(getApplicationContext());

		// Read by Splash.onCreate to decide whether to load the Facebook ad or go straight to
		// AdMob.
		if (isAppInstalled("com.facebook.katana"))
			setFbinstalled(true);
		else
			setFbinstalled(false);

		// Each new process starts with the session flag false.
		setSeesion(false);
		FlurryAgent.init(this,getString(R.string.flurry_key));
		
		
	}

	private boolean isAppInstalled(String uri) {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			// The result is ignored: if the call returns at all, the package counts as installed,
			// and NameNotFoundException means it does not.
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public static void initImageLoader(Context context) {
   
	}
	
	
	


}
