package com.belvetix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Fills the databases as a user does, from the content replacement in stubs/content-server, and
 * waits on the main looper for answers that arrive from its threads.
 */
final class Content {

    /** Runs UpdateApp, as the update tile does, and returns the text of its summary. */
    static String update() {
        return update(UpdateApp.class);
    }

    static String update(Class<? extends UpdateApp> screen) {
        Robolectric.buildActivity(screen).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog alert = ShadowDialog.getLatestDialog();
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens CategoryView, as the picture tile does, and waits until the picture content is in. */
    static void pictures() {
        Robolectric.buildActivity(CategoryView.class).setup();
        await(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("loaded", false));
    }

    /** Takes every network of the device offline. */
    static void offline() {
        for (NetworkInfo net : ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            shadowOf(net).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
    }

    static void await(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!done.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
