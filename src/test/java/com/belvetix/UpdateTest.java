/*
 * Tests the summary text that Content.update returns. A first run adds a category and shayaris and
 * a second run finds nothing new; other tests cover having no connection, a server that cannot be
 * reached, and a reply that breaks partway through. Elsewhere is an UpdateApp whose update_url
 * resource returns the static url, so a test can point the update at any address.
 */
package com.belvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void updateAppliesTheServersListsThenFindsNothingNew() {
        String summary = Content.update();
        assertTrue(summary, summary.contains("New category Zindagi Shayari added"));
        assertTrue(summary, summary.contains("2 shayaris added to Mohobbat Shayari"));
        ConnectionMonitor db = new ConnectionMonitor(RuntimeEnvironment.getApplication());
        db.openDatabse();
        // After the first update the highest shayari id is 28 and there are three categories.
        assertEquals(28, db.getLastSMS());
        assertEquals(3, db.getCategories().size());
        db.closeDatabse();

        // trim() strips surrounding whitespace from the summary before comparing.
        assertEquals("No update available", Content.update().trim());
    }

    @Test
    public void updateOfflineAsksForAConnection() {
        Content.offline();
        assertEquals("Please connect to internet to get updates", Content.update());
    }

    @Test
    public void updateWithTheServerDownReportsTheError() {
        // No server is expected at this address, so the connection fails.
        Elsewhere.url = "http://localhost:9/update";
        assertEquals("Error in connecting to server. Please try again", Content.update(Elsewhere.class));
    }

    @Test
    public void updateThatBreaksAfterANewCategoryEndsWithTheError() throws Exception {
        // The reply holds only a cat_list. The category is applied and reported, then the read
        // fails, and the summary joins both lines with a newline.
        byte[] body = "{\"cat_list\":[{\"cat_id\":20,\"cat_name\":\"Naya\",\"on_top\":0,\"cat_p\":1}]}".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/update", x -> {
            // The declared length matches the body exactly.
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try {
            Elsewhere.url = "http://localhost:" + server.getAddress().getPort() + "/update";
            assertEquals("New category Naya added\nError in reading data. Please try again", Content.update(Elsewhere.class));
        } finally {
            // Runs in finally so the server stops even when the assertion fails.
            server.stop(0);
        }
    }

    /** UpdateApp with its update_url pointing at {@link #url}. */
    public static class Elsewhere extends UpdateApp {
        /**
         * Static, so it must be set before Content.update(Elsewhere.class) runs.
         */
        static String url;

        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            // Wraps the same assets, metrics and configuration. Only getString(int) is overridden.
            return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                @Override
                public String getString(int id) {
                    // Only update_url is redirected; every other string id resolves normally.
                    return id == R.string.update_url ? url : super.getString(id);
                }
            };
        }
    }
}
