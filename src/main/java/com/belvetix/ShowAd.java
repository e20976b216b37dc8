/*
 * Shows a full-screen interstitial ad, then opens MainActivity. The "adAt" extra defaults to
 * "start". With a connection, the ad is loaded with a listener that shows it when it loads, opens
 * MainActivity when it is closed, and also opens MainActivity if loading fails. Without a
 * connection, the "exit" case finishes and kills the process, and any other value opens
 * MainActivity straight away. A back press runs the closed path itself and sets stop, which blocks
 * a later display and the failed-load navigation.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ShowAd extends Activity {
    private InterstitialAd interstitial;
    String AD_UNIT="YOUR_AD_UNIT_ID";
    DetectConnection connection;
    String adAt;
    ProgressBar progress_bar;
    /**
     * Set only by onBackPressed. Both onAdLoaded and onAdFailedToLoad check it, so nothing is
     * opened or shown a second time.
     */
    private boolean stop=false;
    
    ConnectionMonitorImages dbsource;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showads);
        adAt=this.getIntent().getStringExtra("adAt");
        // A missing extra is treated as "start", so the check in the offline branch never sees
        // null.
        if(adAt==null)
        	adAt="start";	

        System.out.println("Ad at "+adAt);
        interstitial = new InterstitialAd(this);
        connection=new DetectConnection(getApplicationContext());
        dbsource=new ConnectionMonitorImages(getApplicationContext());
        interstitial.setAdUnitId(AD_UNIT);
        progress_bar=(ProgressBar) findViewById(R.id.progressBar1);
        // Create ad request.
         AdRequest adRequest = new AdRequest.Builder().build();

	        if (connection.isConnected()) {
	          interstitial.loadAd(adRequest);
	          interstitial.setAdListener(new AdListener() {
	        	    @Override
	        	    public void onAdClosed() {
	        	        super.onAdClosed();
	        	        startActivity(new Intent(getApplicationContext(), MainActivity.class));
	        			finish();
	        	    }
	        
	        	    @Override
	        		public void onAdFailedToLoad(int errorCode) {
	        			// Code to be executed when an ad request fails.
	        	        super.onAdFailedToLoad(errorCode);
	        	        // After a back press, which has already left, nothing more is opened.
	        	        if(!stop){
	        	        startActivity(new Intent(getApplicationContext(), MainActivity.class));
	        			finish();
	        	        }
	        		}
	        	    
	        	    
	        	    
	        		@Override
	        		public void onAdLoaded() {
	        		super.onAdLoaded();
	        			if(!stop)
	        				displayInterstitial();
	        			
	        		}
	        	  });
	
	        }
	        else{
	        	progress_bar.setVisibility(View.GONE);
	        	// The match ignores case, so "Exit" and "EXIT" also end the app.
	        	if(adAt.equalsIgnoreCase("exit")){
	        		finish();
	        		int pid=android.os.Process.myPid();
    				android.os.Process.killProcess(pid);
	        	}
	        	else{
	        	startActivity(new Intent(getApplicationContext(), MainActivity.class));
				finish();
	        	}
	        }
       
       
    }
 
    /**
     * Shows the ad only if it finished loading. Otherwise the progress bar stays visible and
     * nothing else happens.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial.isLoaded()) {
        	progress_bar.setVisibility(View.GONE);
            interstitial.show();
        }
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Back press reuses the onAdClosed path, opening MainActivity and finishing without showing
	 * the ad. It then blocks any later display, and the opening on a failed load.
	 */
	@Override
	public void onBackPressed() {
		interstitial.getAdListener().onAdClosed();
		stop=true;
	}
 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	

	
	
	
}
