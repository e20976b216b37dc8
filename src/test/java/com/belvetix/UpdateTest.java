package com.belvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void updateAppliesTheServersListsThenFindsNothingNew() {
        String summary = Content.update();
        assertTrue(summary, summary.contains("New category Zindagi Shayari added"));
        assertTrue(summary, summary.contains("2 shayaris added to Mohobbat Shayari"));
        ConnectionMonitor db = new ConnectionMonitor(RuntimeEnvironment.getApplication());
        db.openDatabse();
        assertEquals(28, db.getLastSMS());
        assertEquals(3, db.getCategories().size());
        db.closeDatabse();

        assertEquals("No update available", Content.update().trim());
    }

    @Test
    public void updateOfflineAsksForAConnection() {
        Content.offline();
        assertEquals("Please connect to internet to get updates", Content.update());
    }

    @Test
    public void updateWithTheServerDownReportsTheError() {
        assertEquals("Error in connecting to server. Please try again", Content.update(ServerDown.class));
    }

    /** UpdateApp with its update_url pointing at a port where nothing listens. */
    public static class ServerDown extends UpdateApp {
        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.update_url ? "http://localhost:9/update" : super.getString(id);
                }
            };
        }
    }
}
