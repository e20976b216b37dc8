/*
 * Prints the screen a cold start ends on. The test starts the manifest's launcher activity, lets
 * delayed main-looper work run, follows each explicit activity start in turn, and writes the final
 * activity's class and visible texts to standard output.
 */
package com.belvetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The host's part of a start (README): starts the manifest's launcher activity, lets its 3 s pass,
 * then prints the activity on screen and the text it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity declared in the manifest for this package.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = open(intent);
        // Advances the main looper's clock by 3 s and runs every task due within that time, such
        // as a delayed hop away from a splash.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Follows only starts made by the activity currently shown. The loop stops at the first
        // null or at an implicit intent, which has no component to build.
        for (Intent next; (next = shadowOf(shown).getNextStartedActivity()) != null && next.getComponent() != null; )
            shown = open(next);
        System.out.println("On screen: " + shown.getClass().getName());
        print(shown.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the component. asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Walks the tree in pre-order. isShown also requires every ancestor to be visible, so texts
     * inside hidden containers are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown())
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
