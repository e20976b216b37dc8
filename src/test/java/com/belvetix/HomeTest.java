/*
 * Robolectric tests for the splash screen (Loading) and the home screen (MainActivity). Each test
 * drives an activity through its lifecycle, then drains the shadow queues of started services and
 * activities to see what the screen launched. Splash.loc and Loading's ad flag are static, so a
 * test sets the static state it depends on before building a screen. The find helper locates a
 * control by its visible text, because the buttons clicked here are reached by label rather than
 * by id.
 */
package com.belvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The Robolectric application whose shadow records every service and activity started through
     * it, including starts made by activities built from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadingShowsTheInterstitialThenOpensHomeWithTheMessage() {
        // Static field, so it is set before building Loading.
        Splash.loc = 0;
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("date", "2015-12-15").putBoolean("loaded", true).commit();
        Intent notification = new Intent(app, Loading.class).putExtra("msg", "Naye shayari aaye");
        Loading loading = Robolectric.buildActivity(Loading.class, notification).setup().get();
        // getNextStartedService removes the first queued service start, so this checks the first
        // service Loading started.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("loaded", true));
        // Read from the activity's own shadow, which holds the activity that Loading itself
        // started.
        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Naye shayari aaye", home.getStringExtra("msg"));
    }

    @Test
    public void loadingOpensHomeOnceAfterItsAdAndAgainInTheSameProcess() {
        // The second Loading built below must also start home, whatever this test set before.
        Splash.loc = 0;
        // The ad covers the splash, which comes back to the front once the ad is closed.
        Robolectric.buildActivity(Loading.class).setup().pause().resume();
        // homes() drains the queue, so this counts every MainActivity start made by the first
        // splash, including any made on resume.
        assertEquals(1, homes());
        Robolectric.buildActivity(Loading.class).setup();
        assertFalse("the second splash shows its ad too", Loading.isShowads());
        assertEquals(1, homes());
    }

    /**
     * Pops every queued start from the application shadow and counts those aimed at MainActivity.
     * Because it consumes the queue, each call counts only the starts made since the previous
     * call.
     */
    private int homes() {
        int n = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(MainActivity.class.getName()))
                n++;
        return n;
    }

    @Test
    public void storageDenialOffersTheAppsSettings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity asks for storage access in setup(), and WRITE_EXTERNAL_STORAGE is expected
        // second in that request.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(permission.WRITE_EXTERNAL_STORAGE, asked[1]);

        // Request code 1, with both permissions denied, passed in the same order as they were
        // asked.
        home.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Runs the work posted to the main looper, so the control offering settings exists before
        // find searches the views.
        shadowOf(Looper.getMainLooper()).idle();
        find(home.getWindow().getDecorView(), app.getString(R.string.button_allow)).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's own package through a package: URI.
        assertEquals("package:com.belvetix", settings.getDataString());
    }

    @Test
    public void rationaleAsksOnlyAfterOk() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getLastRequestedPermission());
        find(home.getWindow().getDecorView(), "OK").performClick();
        // After OK, the request lists READ_EXTERNAL_STORAGE first.
        assertEquals(permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void homeRemovesTheWithdrawnShayaris() {
        // Two rows in category 3 with ids 851 and 852. The database is closed before MainActivity
        // runs so the screen opens it on its own.
        ConnectionMonitor db = new ConnectionMonitor(app);
        db.openDatabse();
        db.addtoShayari("withdrawn", 3, 851);
        db.addtoShayari("kept", 3, 852);
        db.closeDatabse();
        Robolectric.buildActivity(MainActivity.class).setup();
        db.openDatabse();
        // Only 852 is expected to survive MainActivity's setup, and it is also the highest
        // remaining id.
        assertEquals(1, db.getAllShayaris(3).size());
        assertEquals(852, db.getLastSMS());
        db.closeDatabse();
    }

    /**
     * Depth-first, pre-order search that returns the first TextView, Button subclasses included,
     * whose text equals the given string. contentEquals compares styled text by its characters.
     * Returns null when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
