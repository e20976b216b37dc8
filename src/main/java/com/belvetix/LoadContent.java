/*
 * Downloads category, image, card and top-list data from the content server and writes it row by
 * row into the local database through ConnectionMonitorImages. loadImages first reads the newest
 * stored category, image and card ids and posts them with fixed request fields. The success
 * callback then inserts each returned category, image and card, and applies top-list updates,
 * opening and closing the database around every single row. When every present list has been
 * handled without an exception, it sets the "loaded" preference to true; Loading clears that same
 * flag whenever the calendar day changes.
 */
package com.belvetix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadContent {

    /**
     * Scratch fields that are overwritten for each parsed row. cat_id, img_id and e_id first hold
     * the latest stored ids for the request, then are reused while parsing.
     */
    int cat_type, cat_id, img_id, cat_p, on_top;
    String preview, image_url, uni, vid_path, gif_path;
    int e_id, lang_id, server_id;
    String cat_name, errorString, responseString, domain;
    int type;
    SharedPreferences preferences;
    /**
     * The client and the request parameters live as long as this instance, and loadImages fills
     * the parameters on each call.
     */
    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    ConnectionMonitorImages dbsourceImages;
    JSONArray cat_array, image_array, top_list, cardlist;
    JSONObject jsonObject;
    Context context;
    ProgressDialog pDialog;

    public LoadContent(Context con) {

        context = con;

        dbsourceImages = new ConnectionMonitorImages(con);
        preferences = PreferenceManager.getDefaultSharedPreferences(con);
        // Falls back to 12 when no "type" has been saved.
        type = preferences.getInt("type", 12);
        // Every relative path the server returns is prefixed with this host string.
        domain = con.getString(R.string.content_host);
    }

    public void loadImages(String url) {

        // The database is opened only long enough to read the three latest ids, and is closed
        // before the network call starts.
        dbsourceImages.openDatabse();
        cat_id = dbsourceImages.getLastCat();
        img_id = dbsourceImages.getLastImage();
        e_id = dbsourceImages.getLastECard();
        System.out.println("E_ID " + e_id + "\n IMG_ID " + img_id + "\n CAT_ID "
                + cat_id);
        dbsourceImages.closeDatabse();

        params.add("app_id", "19");
        params.add("cat_id", Integer.toString(cat_id));
        params.add("img_id", Integer.toString(img_id));
        params.add("type", Integer.toString(12));
        params.add("sub_cat", Integer.toString(0));
        params.add("e_id", Integer.toString(e_id));

        client.setUserAgent(context.getString(R.string.useragent));

        // The handler parses the response as a JSON object; a body that does not parse as an
        // object is not handled by onSuccess.
        client.post(context, url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                int i, j, k;

                try {

                    // Each of the four lists is optional, and a missing key skips only that
                    // section. A missing field or a wrong type in any row throws, which jumps to
                    // the catch below and skips all remaining rows and sections; rows already
                    // written stay in the database.
                    if (response.has("cat_list")) {
                        cat_array = response.getJSONArray("cat_list");
                        for (j = 0; j < cat_array.length(); j++) {

                            jsonObject = cat_array.getJSONObject(j);
                            cat_id = jsonObject.getInt("cat_id");
                            cat_name = jsonObject.getString("cat_name");
                            lang_id = jsonObject.getInt("lang_id");
                            dbsourceImages.openDatabse();
                            // These locals shadow the on_top and cat_p fields inside this loop.
                            int on_top = jsonObject.getInt("on_top");
                            int cat_p = jsonObject.getInt("cat_p");
                            cat_type = jsonObject.getInt("cat_type");

                            dbsourceImages.addCategory(cat_id, cat_name, lang_id, on_top, cat_p, cat_type);
                            dbsourceImages.closeDatabse();

                        }
                    }

                    if (response.has("img_list")) {
                        image_array = response.getJSONArray("img_list");
                        for (i = 0; i < image_array.length(); i++) {

                            jsonObject = image_array.getJSONObject(i);
                            img_id = jsonObject.getInt("image_id");
                            image_url = jsonObject.getString("url");

                            // Image, preview and uni paths are joined to the host with no
                            // separator added, so the server's paths must supply any leading slash
                            // themselves.
                            image_url = domain + image_url;
                            cat_id = jsonObject.getInt("cat_id");
                            preview = jsonObject.getString("preview");
                            preview = domain + preview;
                            uni = jsonObject.getString("uni");
                            uni = domain + uni;
                            server_id = jsonObject.getInt("server_id");
                            lang_id = jsonObject.getInt("lang_id");

                            dbsourceImages.openDatabse();
                            dbsourceImages.addImage(img_id, cat_id, preview, image_url, uni, server_id, lang_id);
                            dbsourceImages.closeDatabse();

                        }
                    }

                    if (response.has("card_list")) {

                        cardlist = response.getJSONArray("card_list");

                        int len = cardlist.length();
                        // Card paths get a "/" between host and path, so a gif_path of "g/1.gif"
                        // becomes the host, then "/g/1.gif". The local domain shadows the field
                        // only inside this block.
                        if (len > 0) {
                            String domain = LoadContent.this.domain + "/";
                            for (i = 0; i < len; i++) {
                                jsonObject = cardlist.getJSONObject(i);

                                e_id = jsonObject.getInt("e_id");
                                cat_id = jsonObject.getInt("cat_id");

                                gif_path = domain + jsonObject.getString("gif_path");
                                vid_path = domain + jsonObject.getString("vid_path");

                                dbsourceImages.openDatabse();
                                dbsourceImages.addECard(e_id, cat_id, gif_path, vid_path);
                                dbsourceImages.closeDatabse();

                            }
                        }

                    }

                    // Top-list entries change on_top and cat_p for categories by id rather than
                    // adding new ones; an absent list is only logged.
                    if (response.has("toplist")) {
                        top_list = response.getJSONArray("toplist");

                        for (k = 0; k < top_list.length(); k++) {
                            jsonObject = top_list.getJSONObject(k);
                            cat_id = jsonObject.getInt("cat_id");
                            on_top = jsonObject.getInt("on_top");
                            cat_p = jsonObject.getInt("cat_p");
                            dbsourceImages.openDatabse();
                            dbsourceImages.updateOnTop(cat_id, on_top, cat_p);
                            dbsourceImages.closeDatabse();

                        }
                    } else
                        System.out.println("NO TOP LIST SUPPLIED !!!!");

                    // Reached only when no exception was thrown above, so a failed parse leaves
                    // "loaded" unchanged.
                    preferences.edit().putBoolean("loaded", true).apply();

                    preferences.edit().commit();

                } catch (Exception je) {
                    je.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // A failed request is only logged, leaving the database and the "loaded" flag as
                // they were.
                System.out.println("Failed " + statusCode);
            }

        });

    }

}
