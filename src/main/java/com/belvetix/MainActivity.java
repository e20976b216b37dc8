/*
 * Main menu screen of the app. On creation it asks for storage permission, shows a dialog when
 * started with a "msg" extra, and runs a fixed series of ConnectionMonitor checks between
 * openDatabse and closeDatabse. It then loads a banner and, while the static showendad flag is
 * false, an exit interstitial. Most menu buttons first call UILApplication.increarementCount() and
 * store a number in Splash.loc, then either call Loading.showAd() or start the target screen.
 * Picture screens get their data both through the static Constants.list and as a string array
 * extra. Leaving goes through exitApp, either directly or from the interstitial's close callback;
 * exitApp starts ExitSplash and calls finish, which ends the process.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class MainActivity  extends Activity {

    /**
     * Static so it outlives this instance; it is assigned in onCreate and read by onBackPressed,
     * which therefore depends on onCreate having run first.
     */
    static UILApplication app;
    /**
     * Root view of the main layout, used as the anchor for both storage-permission snackbars.
     */
    LinearLayout layout;
    Button exit;

    private AdView adView;
    private AdRequest adRequest;
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult; any
     * other code falls through the switch with no effect.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAGE =1;
    /**
     * Static, so a loaded exit ad survives a new instance of this activity in the same process;
     * onBackPressed checks it for null before use.
     */
    private static InterstitialAd interstitial;

    /**
     * Read by onBackPressed and onCreate; the interstitial's listener is the only shown code that
     * changes the flag.
     */
    public static boolean isShowendad() {
        return showendad;
    }

    public static void setShowendad(boolean showendad) {
        MainActivity.showendad = showendad;
    }

    /**
     * True only between the interstitial's onAdLoaded and one of its closed, failed or
     * left-application callbacks. While it is true, onCreate keeps the existing interstitial
     * instead of building a new one.
     */
    public static boolean showendad = false;

    /**
     * Opened and closed around the checks in onCreate; no other shown code uses it.
     */
    private ConnectionMonitor dbsourcesms;
    /**
     * Source of favourite pictures for the picfav button, opened and closed around each getFav
     * call.
     */
    private ConnectionMonitorImages dbsource;
    private DetectConnection connection;
    /**
     * Scratch list of URL strings, reused and cleared by both the picfav button and listFolder
     * before being turned into the IMAGES array extra.
     */
    private ArrayList<String> pagelist;
    boolean exitapp=false;
    String msg;
    private boolean chekup;
    boolean fbload=false;
    boolean vservloaded=false;
    /**
     * Set-up runs in one fixed order: permission, notification dialog, local checks, banner,
     * interstitial, then one click listener per button. Because the interstitial is static, it is
     * only replaced while showendad is false, so an exit ad that already loaded in an earlier
     * instance is kept.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Must be looked up before the permission check, because the rationale Snackbar needs it
        // as its anchor.
        layout = (LinearLayout) findViewById(R.id.main_view);

        //Check permission
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // True after the user has denied once. The request is then deferred until the user
            // taps OK on an indefinite Snackbar, instead of being made at once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // LENGTH_INDEFINITE keeps the message visible until the user acts, so the request
                // only happens from the OK action.
                Snackbar.make(layout, "We need access to device storage so that" +
                        " you can share the content with your friends", Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only WRITE_EXTERNAL_STORAGE is checked above, but both read and
                                // write are asked for; read comes first, which matters in
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_STORAGE);
                            }
                        }).show();
            } else {
                // Same request as the Snackbar action, made at once when no rationale is due. The
                // answer arrives later in onRequestPermissionsResult, so the rest of onCreate runs
                // before the user replies.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_STORAGE);
            }
        }

        // The extra is only present when the screen is started from a notification; a normal
        // launch leaves msg null and skips the dialog.
        msg = getIntent().getStringExtra("msg");
        if(msg!=null){
            FlurryAgent.logEvent("Click on notification");
            CustomDialog cdd=new CustomDialog(this,msg);
            // The transparent window background lets the dialog's own layout show without the
            // default dialog frame.
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            cdd.show();
            chekup=true;
        }
        // Created before any listener runs, since the picfav button and listFolder both clear and
        // fill it.
        pagelist=new ArrayList<String>();
        adView=new AdView(this);
        dbsource=new ConnectionMonitorImages(getApplicationContext());
        dbsourcesms=new ConnectionMonitor(getApplicationContext());
        // Every check and checkCategory call below runs on the open database, so they must stay
        // between openDatabse and closeDatabse.
        dbsourcesms.openDatabse();

        // The IDs here and below are fixed literals checked one by one on each start of this
        // screen.
        dbsourcesms.checkCategory(51);

        dbsourcesms.checkSMS(851);
        dbsourcesms.checkSMS(870);
        dbsourcesms.checkSMS(1037);
        dbsourcesms.checkSMS(1215);
        dbsourcesms.checkSMS(1425);
        dbsourcesms.checkSMS(1081);
        dbsourcesms.checkSMS(1220);
        dbsourcesms.checkSMS(1283);
        dbsourcesms.checkSMS(1428);


        dbsourcesms.checkSMS(1559);
        dbsourcesms.checkSMS(1564);

        dbsourcesms.checkSMS(1865)   ;

        dbsourcesms.checkSMS(1904);

        // Closed before the ad set-up; nothing later in onCreate uses dbsourcesms.
        dbsourcesms.closeDatabse();

        // Replaces the AdView built above with the one declared in the layout, so pause, reload
        // and destroy act on the visible banner.
        adView = (AdView) this.findViewById(R.id.adView);
        // Initiate a generic request to load it with an ad
        adRequest = new AdRequest.Builder().build();
        // The same adRequest is reused for the interstitial and for every reload in onResume.
        adView.loadAd(adRequest);

        // The application object is cast to UILApplication, so the manifest must name that class
        // as the application.
        app=((UILApplication)getApplicationContext());
        if(!isShowendad())
        {

           // Built with the application context because the static field can outlive this
           // activity.
           interstitial = new InterstitialAd(getApplicationContext());
            // Insert the Ad Unit ID
            interstitial.setAdUnitId(getString(R.string.admob_inside));

            // These callbacks are the only shown code that sets showendad. For example: load
            // succeeds, so it is true; the user presses back and sees the ad, then closes it, so
            // it is false and the app exits.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reset before exiting so the flag does not claim a loaded ad that has already
                    // been shown.
                    setShowendad(false);
                    exitApp();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed load leaves the flag false, so onBackPressed exits without an ad.
                    setShowendad(false);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Setting the flag here is what allows onBackPressed to choose the ad path.
                    setShowendad(true);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    // Clicking through to another app clears the flag, so a later back press exits
                    // without showing this ad again.
                    setShowendad(false);
                }
            });

            // Loads asynchronously; until onAdLoaded fires, showendad stays false and back exits
            // directly.
            interstitial.loadAd(adRequest);
        }


        connection=new DetectConnection(getApplicationContext());
        // Read from the launch intent, with false when the extra is absent.
        exitapp=getIntent().getBooleanExtra("EXIT",false);
        ImageButton bt1 = (ImageButton) findViewById(R.id.imageButton1);
        bt1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Called on every button tap; onBackPressed's exit-ad rule reads
                // UILApplication.getClickcount() and needs it to be at least 2.
                UILApplication.increarementCount();
                // Set before the ad check so Splash.loc holds this button's number on both
                // branches; the category buttons use 1 to 11, others 12, search 13 and picture
                // shayari 14.
                Splash.loc=1;
                // When Loading.isShowads() is true, the only thing done here is Loading.showAd();
                // QuoteList is not started from this branch.
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Mohobbat Shayari", Toast.LENGTH_SHORT).show();
                    // The "cat" extra equals this button's Splash.loc value, 1 here; QuoteList
                    // reads it to choose the category.
                    myIntent.putExtra("cat",1);
                    // Every menu screen is started with request code 0, so any result cannot tell
                    // which button launched it.
                    startActivityForResult(myIntent, 0);
                }
            }
        });

        // The next ten buttons repeat this pattern with Splash.loc and "cat" both set to 2 through
        // 11 in turn.
        ImageButton bt2 = (ImageButton) findViewById(R.id.imageButton2);
        bt2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Splash.loc=2;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Hasya Shayari", Toast.LENGTH_SHORT).show();
                    myIntent.putExtra("cat", 2);
                    startActivityForResult(myIntent, 0);
                }
            }
        });

        ImageButton bt3 = (ImageButton) findViewById(R.id.imageButton3);
        bt3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Splash.loc=3;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Dosti Shayari", Toast.LENGTH_SHORT).show();
                    myIntent.putExtra("cat",3);
                    startActivityForResult(myIntent, 0);
                }
            }
        });

        ImageButton bt4 = (ImageButton) findViewById(R.id.imageButton4);
        bt4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Splash.loc=4;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Dard Shayari", Toast.LENGTH_SHORT).show();
                    myIntent.putExtra("cat",4);
                    startActivityForResult(myIntent, 0);
                }
            }
        });


        ImageButton bt5 = (ImageButton) findViewById(R.id.imageButton5);
        bt5.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Splash.loc=5;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Janmadin Shayari", Toast.LENGTH_SHORT).show();
                    myIntent.putExtra("cat",5);
                    startActivityForResult(myIntent, 0);
                }
            }
        });


        ImageButton bt6 = (ImageButton) findViewById(R.id.imageButton6);
        bt6.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Splash.loc=6;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Badhai Shayari", Toast.LENGTH_SHORT).show();
                    myIntent.putExtra("cat",6);
                    startActivityForResult(myIntent, 0);
                }
            }
        });


        // This button and the ones after it use the ids inspire_icon, judai_icon, bewafa_icon,
        // nasha and valentine_icon, and continue the numbering from 7 to 11.
        ImageButton bt7 = (ImageButton) findViewById(R.id.inspire_icon);
        bt7.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Splash.loc=7;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Prernathark Shayari", Toast.LENGTH_SHORT).show();
                    myIntent.putExtra("cat",7);
                    startActivityForResult(myIntent, 0);
                }
            }
        });

        ImageButton bt8 = (ImageButton) findViewById(R.id.judai_icon);
        bt8.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Splash.loc=8;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Judai Shayari", Toast.LENGTH_SHORT).show();
                    myIntent.putExtra("cat",8);
                    startActivityForResult(myIntent, 0);
                }
            }
        });

        ImageButton bt9 = (ImageButton) findViewById(R.id.bewafa_icon);
        bt9.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Splash.loc=9;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Bewafai Shayari", Toast.LENGTH_SHORT).show();
                    myIntent.putExtra("cat",9);
                    startActivityForResult(myIntent, 0);
                }
            }
        });
        ImageButton bt10 = (ImageButton) findViewById(R.id.nasha);
        bt10.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Splash.loc=10;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Nasha Shayari", Toast.LENGTH_SHORT).show();
                    myIntent.putExtra("cat",10);
                    startActivityForResult(myIntent, 0);
                }
            }
        });

        ImageButton bt11 = (ImageButton) findViewById(R.id.valentine_icon);
        bt11.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Splash.loc=11;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(v.getContext(), QuoteList.class);
                    Toast.makeText(MainActivity.this,"You have selected Emotional Shayari", Toast.LENGTH_SHORT).show();
                    myIntent.putExtra("cat",11);
                    startActivityForResult(myIntent, 0);
                }
            }
        });


        // The e-cards button skips the Splash.loc and Loading check and always starts ECardList
        // directly.
        ImageButton ecards = (ImageButton)findViewById(R.id.ecards);
        ecards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILApplication.increarementCount();
                Intent ecardsIntent = new Intent(MainActivity.this,ECardList.class);
                // With CLEAR_TOP, if ECardList is already in the task, the activities above it are
                // closed and that instance comes to the front instead of a second copy.
                ecardsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ecardsIntent);
            }
        });

        // The update, favourites, like, more apps, refer, rate and privacy buttons always open
        // their target; none of them go through Loading.
        ImageButton upButton = (ImageButton) findViewById(R.id.update);
        upButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Intent myIntent = new Intent(v.getContext(), UpdateApp.class);
                Toast.makeText(v.getContext(), "You have selected Update Application", Toast.LENGTH_SHORT).show();
                startActivityForResult(myIntent, 0);
            }
        });

        ImageButton fav = (ImageButton) findViewById(R.id.fav);
        fav.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UILApplication.increarementCount();
                Intent myIntent = new Intent(v.getContext(), FavList.class);
                Toast.makeText(v.getContext(), "You have selected Favourites", Toast.LENGTH_SHORT).show();
                startActivityForResult(myIntent, 0);
            }
        });

        ImageButton searchButton=(ImageButton)findViewById(R.id.searchicon);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILApplication.increarementCount();
                // Search uses 13 and the other-categories button uses 12, so each entry point
                // still gets a distinct Splash.loc value.
                Splash.loc=13;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent searchIntent = new Intent(view.getContext(), SearchInfo.class);
                    startActivityForResult(searchIntent, 0);
                }
            }
        });

        ImageButton others=(ImageButton)findViewById(R.id.othercategory);
        others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILApplication.increarementCount();
                Splash.loc=12;
                if(Loading.isShowads())
                    Loading.showAd();
                else {
                    Intent myIntent = new Intent(view.getContext(), CatList.class);
                    startActivityForResult(myIntent, 0);
                }
            }
        });


        ImageButton picshayari=(ImageButton)findViewById(R.id.picshayari);
        picshayari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILApplication.increarementCount();
                // 14 is the last Splash.loc value set on this screen.
                Splash.loc=14;
                if(Loading.isShowads())
                    Loading.showAd();
                else{
                    Intent picshayari = new Intent(view.getContext(), CategoryView.class);
                    // Picture shayari opens CategoryView with lang_id 2 and uses startActivity,
                    // not startActivityForResult.
                    picshayari.putExtra("lang_id", 2);
                    startActivity(picshayari);
                }
            }
        });


        // Favourite pictures are read on the spot from the image database and passed to the grid;
        // no Loading ad check happens here.
        ImageButton favpic=(ImageButton)findViewById(R.id.picfav);
        favpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILApplication.increarementCount();
                Intent catIntent = new Intent(MainActivity.this.getBaseContext(), ImageGridActivity.class);
                // Cleared before being replaced so that anything still holding the old list object
                // sees it empty.
                Constants.list.clear();
                MainActivity.this.pagelist.clear();
                dbsource.openDatabse();
                // The grid activity reads this static list, so it has to be filled before
                // startActivity.
                Constants.list =dbsource.getFav();
                for(OnlineImages img: Constants.list)
                {
                    // The grid gets preview URLs here, while listFolder passes full image URLs;
                    // with no favourites, the array is empty and the grid opens with nothing.
                    pagelist.add(img.getPreview());
                }
                String[] imageUrls = pagelist.toArray(new String[pagelist.size()]);
                catIntent.putExtra(Constants.Extra.IMAGES, imageUrls);
                // -1 marks favourites, as opposed to -2 for saved files in listFolder.
                catIntent.putExtra("cat_id",-1);
                startActivity(catIntent);
                Toast.makeText(getApplicationContext(),"Favourites Pictures Shayari", Toast.LENGTH_SHORT).show();
                // Closed only after startActivity, because the list has already been copied out of
                // the database by then.
                dbsource.closeDatabse();
            }
        });

        ImageButton gallery=(ImageButton)findViewById(R.id.imageButton7);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILApplication.increarementCount();
                // Saved pictures are listed from the folder that imageFolder returns; see
                // listFolder.
                listFolder();
            }
        });
        ImageButton fblike=(ImageButton)findViewById(R.id.like);
        fblike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILApplication.increarementCount();
                // Opens an external web page with ACTION_VIEW; startActivity throws
                // ActivityNotFoundException when no installed app handles the URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/pages/sample-page")));
            }
        });


        ImageButton moreapps=(ImageButton)findViewById(R.id.moreapps);
        moreapps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UILApplication.increarementCount();
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://links.example/more-apps"));
                    Toast.makeText(MainActivity.this,"You have selected More app", Toast.LENGTH_SHORT).show();
                    startActivity(intent);

            }
        });



        ImageButton refer=(ImageButton)findViewById(R.id.refer);
        refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILApplication.increarementCount();
                Toast.makeText(view.getContext(),"You have selected Recommend to Friend", Toast.LENGTH_SHORT).show();
                Intent intent_sms = new Intent(Intent.ACTION_VIEW);
                // The bare "sms:" URI opens the messaging app with no recipient, and the sms_body
                // extra pre-fills the message.
                intent_sms.setData(Uri.parse("sms:"));
                intent_sms.putExtra("sms_body", "Check out this Android application that I'm using which has the most amazing Shayaris in Hindi - http://links.example/share-app");
                startActivity(intent_sms);
            }
        });


        ImageButton visitus=(ImageButton)findViewById(R.id.rateus);
        visitus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILApplication.increarementCount();
                Intent intent=new Intent(Intent.ACTION_VIEW);
                // The market scheme with this app's own package id opens its store listing, if a
                // store app is installed to handle it.
                intent.setData(Uri.parse("market://details?id=com.belvetix"));
                startActivity(intent);
            }
        });

        // Opens the in-app PrivacyPolicy screen.
        ImageButton pp=(ImageButton)findViewById(R.id.pp);
        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UILApplication.increarementCount();
                Toast.makeText(MainActivity.this,"Privacy Policy", Toast.LENGTH_SHORT).show();
                Intent ppintent=new Intent(MainActivity.this,PrivacyPolicy.class);
                startActivity(ppintent);
            }
        });
        // Glide loads the star04 drawable into the new-item flag once, when the screen is created.
        ImageView newflag=(ImageView)findViewById(R.id.newflag);
        Glide
                .with(this)
                .load(R.drawable.star04)
                .into(newflag)
        ;
    }

    /**
     * Back press first ends the analytics session and the app session flag, then leaves through
     * the exit ad when its conditions hold, and directly otherwise.
     */
    @Override
    public void onBackPressed() {
        FlurryAgent.onEndSession(getApplicationContext());
        app.setSeesion(false);
        Log.i("OnEXIT ","Show end ad "+isShowendad());

        // Both conditions must hold for the ad path: an interstitial reported loaded, and
        // UILApplication.getClickcount() at 2 or more. With a count of 1, the app exits even when
        // an ad is ready.
        if (isShowendad() && UILApplication.getClickcount()>=2) {
            // The flag can be true while this check fails, so the static reference and isLoaded
            // are checked again before show.
            if (interstitial!=null&&interstitial.isLoaded()) {
                Log.i("OnEXIT ","Show end ad Show admob");
                // Exit is deferred: the listener's onAdClosed calls exitApp after the user
                // dismisses the ad.
                interstitial.show();
            } else {
                exitApp();
                super.onBackPressed();
            }
        } else {
            // Too few taps or no loaded ad: the app leaves at once through ExitSplash.
            exitApp();
        }
    }

    /**
     * Adds nothing beyond the superclass start.
     */
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The analytics session is ended on every stop, not only on exit, so sending the app to
        // the background also ends it.
        FlurryAgent.onEndSession(getApplicationContext());
    }


    private void listFolder() {
        File mediaStorageDir = imageFolder(this);
        // null when the folder is missing or can't be listed.
        File[] files = mediaStorageDir.listFiles();
        // Cleared before the null check, so even the "No files saved" path leaves Constants.list
        // empty.
        Constants.list.clear();
        // An existing but empty folder gives an empty array, not null, so the grid still opens,
        // with no images.
        if (files == null) {
            Toast.makeText(getApplicationContext(),"No files saved", Toast.LENGTH_SHORT).show();
        }
        else {

            for (File f : files) {
                OnlineImages img = new OnlineImages();
                // The file scheme prefix lets the same URL handling used for online images load
                // local files.
                String fname = "file://" + f.getPath();
                System.out.println("Path " + fname);
                img.setPreview(fname);
                img.setImage(fname);
                img.setUni_image(fname);
                Constants.list.add(img);
            }
            // The grid gets full image URLs here, not previews, though for local files both are
            // the same string.
            pagelist.clear();
            for (OnlineImages img : Constants.list) {
                pagelist.add(img.getImage());
            }
            Intent catIntent = new Intent(getApplicationContext(), ImageGridActivity.class);
            // -2 marks the saved-files view, as opposed to -1 for database favourites.
            catIntent.putExtra("cat_id", -2);
            String[] imageUrls = pagelist.toArray(new String[pagelist.size()]);
            catIntent.putExtra(Constants.Extra.IMAGES, imageUrls);
            // The "page" extra is set only on this path and not for favourites.
            catIntent.putExtra("page", true);
            startActivity(catIntent);

        }
    }


    /**
     * The folder that saved pictures go to and that listFolder lists.
     */
    static File imageFolder(Context context) {
        // startsWith also matches the read-only mounted state, since that state's string begins
        // with the mounted one. With app_name "X", the result is <external root>/X/X Images.
        if (Environment.getExternalStorageState().startsWith(Environment.MEDIA_MOUNTED)) {
            return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)+"/"+context.getString(R.string.app_name) + " Images");
        }
        else {
            // When storage is not mounted, the same two-level "X/X Images" path is built under the
            // public Pictures directory instead.
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/"+context.getString(R.string.app_name)+"/"+context.getString(R.string.app_name) + " Images");
        }
    }


    /**
     * Ends the whole process, not just this screen. Order: close the activity, destroy Splash.fbad
     * when it is set, null Splash.admobad, end the analytics session, then kill this process by
     * its own pid.
     */
    @Override
    public void finish()
    {
        super.finish();
        // Null-checked because Splash may not have created that ad.
        if(Splash.fbad!=null)
            Splash.fbad.destroy();
        Splash.admobad =null;

        //Close flurry session
        FlurryAgent.onEndSession(getApplicationContext());
        // Any code placed after a call to finish() elsewhere does not get to run once this line is
        // reached.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * Pauses the banner while the screen is hidden; the null check protects a pause that comes
     * before the layout lookup.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Reload the adview
        if (adView != null) {
            // This also runs right after onCreate, so the banner is requested again each time the
            // screen comes back to the front, with the same adRequest.
            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        super.onDestroy();
        // Destroyed after the superclass call; the null check matches onPause and onResume.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Starts ExitSplash before finish(), because finish ends the process.
     */
    private void exitApp()
    {
        Intent exitIntent=new Intent(this,ExitSplash.class);
        // CLEAR_TOP closes any activities above an existing ExitSplash in the task instead of
        // stacking another copy.
        exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(exitIntent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the storage request code is handled; other codes are ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only grantResults[0] decides the flag. That entry answers
                    // READ_EXTERNAL_STORAGE, the first name in the request, so granting read alone
                    // sets p_granted true. An empty array from a cancelled request counts as a
                    // denial.
                    UILApplication.p_granted =true;
                } else {
                    // The indefinite Snackbar stays until the user taps Allow or it is replaced;
                    // the denial is recorded either way.
                    Snackbar.make(layout, getString(R.string.storage_deied), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.button_allow), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A package URI built from this app's name opens its system
                                    // details page, where the user can grant storage by hand.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    // NEW_TASK starts the Settings screen in its own task, apart
                                    // from this app's back stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }).show();
                    // Set on every denial, so a later denial clears an earlier grant.
                    UILApplication.p_granted = false;
                }
            }
        }
    }

}
