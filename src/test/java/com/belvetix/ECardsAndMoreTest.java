/*
 * Drives whole screens under Robolectric: each test builds activities from the intents the
 * previous screen started, reads them back with last(), and checks extras, views and finishing
 * state. reset puts the tap counter and the two ad flags back before each test, so every test
 * starts from the same counter and ad settings. Tests that need content go through Content, which
 * waits on the main looper.
 */
package com.belvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ECardsAndMoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        UILApplication.setClickcount(0);
        MainActivity.setShowendad(false);
        Loading.setShowads(false);
    }

    /** Drains the started activities and returns the last one. */
    private Intent last() {
        Intent i, l = null;
        // getNextStartedActivity pops from a queue, so draining it also clears intents left by
        // earlier steps; null means nothing was started.
        while ((i = shadowOf(app).getNextStartedActivity()) != null)
            l = i;
        return l;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Builds MainActivity, runs posted work and drains whatever it started at launch, so later
     * last() calls see only what the test's own clicks start.
     */
    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        last();
        return main;
    }

    @Test
    public void ecardsTileListGridAndTheTappedCard() {
        // The picture content must be loaded first; the counts below come from that content.
        Content.pictures();
        home().findViewById(R.id.ecards).performClick();
        ECardList list = Robolectric.buildActivity(ECardList.class, last()).setup().get();
        GridView grid = list.findViewById(R.id.gridview);
        assertEquals(16, grid.getAdapter().getCount());
        idle();
        ImageView gif = grid.getChildAt(0).findViewById(R.id.gifview);
        // Waits until Glide has delivered the gif into the first cell, which does not happen at
        // once.
        Content.await(() -> gif.getDrawable() != null);

        // Tapping position 0 sends that card's id, 1, as cat_id to ECardGrid.
        grid.performItemClick(null, 0, 0);
        Intent toGrid = last();
        assertEquals(1, toGrid.getIntExtra("cat_id", 0));
        ECardGrid cards = Robolectric.buildActivity(ECardGrid.class, toGrid).setup().get();
        GridView cardGrid = cards.findViewById(R.id.gridview);
        assertEquals(2, cardGrid.getAdapter().getCount());
        // Taps the second of the two cards; ViewEcards reruns the same query, so pos 1 picks the
        // card whose video is checked next.
        cardGrid.performItemClick(null, 1, 1);
        ViewEcards view = Robolectric.buildActivity(ViewEcards.class, last()).setup().get();
        VideoView video = view.findViewById(R.id.videoview);
        assertEquals("http://localhost:8780/cards/17.mp4", shadowOf(video).getVideoURIString());
        ImageView card = view.findViewById(R.id.gifview);
        Content.await(() -> card.getDrawable() != null);

        view.findViewById(R.id.share).performClick();
        // createChooser wraps the share intent, so the ACTION_SEND sits in the chooser's
        // EXTRA_INTENT.
        Intent send = last().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://localhost:8780/cards/17.mp4", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationMessageShowsInCustomDialog() {
        // The msg extra on MainActivity is what brings up CustomDialog.
        Intent i = new Intent(app, MainActivity.class).putExtra("msg", "Nayi shayari aayi hai");
        Robolectric.buildActivity(MainActivity.class, i).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        assertEquals("Nayi shayari aayi hai", ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backLeavesDirectlyBeforeTwoTapsAndThroughTheAdAfter() {
        MainActivity main = home();
        // Before two counted taps, back goes straight to ExitSplash and finishes home.
        main.onBackPressed();
        idle();
        assertEquals(ExitSplash.class.getName(), name(last()));
        assertTrue(main.isFinishing());

        MainActivity.setShowendad(false); // so the next home loads an exit ad of its own
        main = home();
        // Two tile taps, then the started screens are drained so the exit intent is the last one
        // seen.
        main.findViewById(R.id.update).performClick();
        main.findViewById(R.id.fav).performClick();
        last();
        main.onBackPressed();
        idle();
        Intent exit = last();
        assertEquals(ExitSplash.class.getName(), name(exit));
        assertTrue(main.isFinishing());
        ExitSplash splash = Robolectric.buildActivity(ExitSplash.class, exit).setup().get();
        // ExitSplash sets only a layout, so its first content child is checked for the app's title
        // text.
        View shown = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Shayari", ((TextView) shown).getText().toString());
    }

    @Test
    public void ppTileShowsThePolicyText() {
        home().findViewById(R.id.pp).performClick();
        PrivacyPolicy pp = Robolectric.buildActivity(PrivacyPolicy.class, last()).setup().get();
        View text = ((ViewGroup) pp.findViewById(android.R.id.content)).getChildAt(0);
        // A substring check ties the test to one phrase rather than to the whole policy.
        assertTrue(((TextView) text).getText().toString().contains("content server"));
    }

    @Test
    public void registrationStoresTheTokenFlagAndBroadcasts() {
        // Loading is what starts the registration service; the test takes that start intent rather
        // than building its own.
        Robolectric.buildActivity(Loading.class).setup();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), name(start));
        // A one-element array, since the anonymous receiver can only write through a final local.
        final boolean[] done = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = true;
            }
        }, new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
        // onHandleIntent is called directly, so the work runs on the test thread instead of the
        // service's worker.
        Robolectric.buildIntentService(RegistrationIntentService.class, start).create().get().onHandleIntent(start);
        // Idling the main looper delivers the local broadcast before done is checked.
        idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));
        assertTrue(done[0]);
    }

    @Test
    public void splashPreloadsAnAdAndATouchOpensHome() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle();
        assertTrue(UILApplication.isShowads() && UILApplication.isMobload());
        // Nothing is started until the screen is touched.
        assertNull(last());
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Content.await(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), name(last()));

        // With loc set to 12, showAds opens CatList and clears the showads flag.
        Splash.loc = 12;
        Splash.showAds();
        idle();
        assertEquals(CatList.class.getName(), name(last()));
        assertFalse(UILApplication.isShowads());
    }

    @Test
    public void showAdOnlineShowsTheAdThenHome() {
        Intent i = new Intent(app, ShowAd.class).putExtra("adAt", "exit");
        ShowAd ad = Robolectric.buildActivity(ShowAd.class, i).setup().get();
        idle();
        // Online, the exit ad ends by opening MainActivity and finishing itself.
        assertEquals(MainActivity.class.getName(), name(last()));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void showAdOfflineExitEndsAndStartGoesHome() {
        // Offline, an exit ad finishes without starting anything, while a ShowAd with no adAt
        // extra still goes home.
        Content.offline();
        Intent i = new Intent(app, ShowAd.class).putExtra("adAt", "exit");
        ShowAd exit = Robolectric.buildActivity(ShowAd.class, i).setup().get();
        assertTrue(exit.isFinishing());
        assertNull(last());
        ShowAd start = Robolectric.buildActivity(ShowAd.class).setup().get();
        assertTrue(start.isFinishing());
        assertEquals(MainActivity.class.getName(), name(last()));
    }

    @Test
    public void outsideLinksGoToTheSystem() {
        MainActivity main = home();
        int[] tiles = {R.id.like, R.id.moreapps, R.id.refer, R.id.rateus};
        // Each tile must send ACTION_VIEW with the matching entry of uris, taken in the same order
        // as tiles.
        String[] uris = {"https://social.example/pages/sample-page", "http://links.example/more-apps", "sms:",
                "market://details?id=com.belvetix"};
        for (int t = 0; t < tiles.length; t++) {
            main.findViewById(tiles[t]).performClick();
            Intent sent = last();
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(uris[t], sent.getDataString());
        }
        // The refer tile is clicked again to check that its message body carries the share link.
        main.findViewById(R.id.refer).performClick();
        assertTrue(last().getStringExtra("sms_body").contains("http://links.example/share-app"));
    }
}
