/*
 * Runs a one-shot content sync for the app's local store when the screen opens. It reads the
 * newest sms and category ids and the last sync time, posts them to the update URL, and applies
 * each section of the JSON reply through ConnectionMonitor in a fixed order: modified, deleted and
 * new categories, new shayaris, top-list changes, then per-category counts. Each step adds a line
 * to one shared message buffer. A blocking progress dialog stays up until a single alert shows
 * that buffer, and its OK button returns to MainActivity.
 */
package com.belvetix;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateApp extends MainActivity{

	private AsyncHttpClient client;
	private RequestParams params;
	private String last_sync;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ConnectionMonitor dbsource;
	/**
	 * These fields are scratch state shared by all the response loops: sms_id and cat_id first
	 * hold the newest local ids sent in the request, then each loop overwrites them row by row.
	 */
	private int sms_id, count, cat_id, cat_p, on_top;
	private JSONArray sms_list, cat_list, top_list, update_list, del_cat, del_sms;
	private JSONObject jsonObject;
	private String sms, cat_name;
	/**
	 * Holds the text of the one alert shown per screen; the failure paths check whether it is
	 * still empty before adding their own line.
	 */
	private StringBuilder message;
	DetectConnection connection;
	private ProgressDialog pDialog;
	List<Integer> pre_topList;
	Category category;
	private JSONArray modi_list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		dbsource = new ConnectionMonitor(getApplicationContext());
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The stored sync time is sent as last_sync and is replaced only after a successful reply,
		// by that reply's sync_time.
		last_sync = preferences.getString("last_sync", "2015-12-15 12:12:00");
		client = new AsyncHttpClient();
		client.setUserAgent("Shayatin_in_Hindi/and");
		client.setTimeout(20000);
		params = new RequestParams();
		pre_topList = new ArrayList<Integer>();
		
		dbsource.openDatabse();
		sms_id = dbsource.getLastSMS();
		cat_id = dbsource.getLastCategory();
		// Captured before any update is applied, so the top_list loop can tell which categories were
		// not on top before this sync.
		pre_topList = dbsource.getTopCat();
		dbsource.closeDatabse();
		// Saves the pre-sync newest ids under lastcat and previndex before any rows are added;
		// commit writes them at once, not in the background.
		editor = preferences.edit();
		editor.putInt("lastcat", cat_id);
		editor.putInt("previndex", sms_id);
		editor.commit();
		message = new StringBuilder();
		// The dialog cannot be cancelled, so the user stays on this screen until one of the paths
		// dismisses it and opens the alert.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Updating Shayaris......");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();

		params.put("app_id",110);
		params.put("sms_id",sms_id);
		params.put("cat_id",cat_id);
		params.put("last_sync",last_sync);
		connection = new DetectConnection(getApplicationContext());

		if (connection.isConnected()) {
			// The handler runs after onCreate has returned, so every path inside it must dismiss
			// pDialog and call showAlert itself.
			client.post(getString(R.string.update_url), params, new JsonHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					System.out.println("REsponse "+response.toString() );
					try {
						// Each section is optional, and a missing key skips it; a malformed row
						// throws into the catch below, and rows written before it stay in the
						// database.
						if (response.has("modi_list")) {
							modi_list = response.getJSONArray("modi_list");
							for(int m=0; m<modi_list.length(); m++){
								jsonObject = modi_list.getJSONObject(m);
								cat_id = jsonObject.getInt("cat_id");
								cat_name = jsonObject.getString("cat_name");
								cat_p = jsonObject.getInt("cat_p");
								on_top = jsonObject.getInt("on_top");
								
								// The database is opened and closed around each row rather than
								// once per section.
								dbsource.openDatabse();
								dbsource.updateCategory(cat_id, cat_name, on_top, cat_p);
								dbsource.closeDatabse();
							}
						}

						if (response.has("del_cat")) {
							del_cat = response.getJSONArray("del_cat");
							for(int dc=0; dc<del_cat.length(); dc++){
								jsonObject = del_cat.getJSONObject(dc);
								cat_id = jsonObject.getInt("cat_id");

								dbsource.openDatabse();
								// Each id from del_cat is passed to checkCategory; no message line
								// is added for it.
								dbsource.checkCategory(cat_id);
								dbsource.closeDatabse();
							}
						}

						if (response.has("del_sms")) {
							del_sms = response.getJSONArray("del_sms");
							for(int ds=0; ds<del_sms.length(); ds++){
								jsonObject = del_sms.getJSONObject(ds);
								sms_id = jsonObject.getInt("sms_id");

								dbsource.openDatabse();
								dbsource.checkSMS(sms_id);
								dbsource.closeDatabse();
							}
						}

						// Categories are inserted before top_list is read, so the getCatgory lookup
						// in the top_list loop also finds categories added by this same response.
						if (response.has("cat_list")) {
							cat_list = response.getJSONArray("cat_list");
							for(int c=0; c<cat_list.length(); c++){
								jsonObject = cat_list.getJSONObject(c);
								cat_id = jsonObject.getInt("cat_id");
								cat_name = jsonObject.getString("cat_name");
								on_top = jsonObject.getInt("on_top");
								cat_p = jsonObject.getInt("cat_p");

								dbsource.openDatabse();
								dbsource.addtoCategory(cat_name, cat_id, on_top, cat_p);
								dbsource.closeDatabse();
								// Every category in cat_list adds its own line, so a reply with
								// three new categories adds three lines.
								message.append("New category "+cat_name+" added\n");
							}
						}

						if (response.has("sms_list")) {
							sms_list = response.getJSONArray("sms_list");
							for(int s=0; s<sms_list.length(); s++){
								jsonObject = sms_list.getJSONObject(s);
								sms_id = jsonObject.getInt("sms_id");
								cat_id = jsonObject.getInt("cat_id");
								sms = jsonObject.getString("sms");
								dbsource.openDatabse();
								// The argument order here is text, category id, sms id, unlike
								// addtoCategory, which takes the name before the id.
								dbsource.addtoShayari(sms, cat_id, sms_id);
								dbsource.closeDatabse();
							}
						}

						if (response.has("top_list")) {
							top_list = response.getJSONArray("top_list");
							for(int t=0; t<top_list.length(); t++){
								jsonObject = top_list.getJSONObject(t);
								cat_id = jsonObject.getInt("cat_id");
								on_top = jsonObject.getInt("on_top");
								cat_p = jsonObject.getInt("cat_p");
								dbsource.openDatabse();
								dbsource.updateOnTop(cat_id, on_top, cat_p);

								// Report categories that have newly moved to the top list
								if(!pre_topList.contains(cat_id) && on_top==1){
									System.out.println("Cat _id "+cat_id);
									category = dbsource.getCatgory(cat_id);
									if(category!=null){
										cat_name = category.getCategory();
										message.append("New content added to "+cat_name+"\n");
									}
								}
								// Closing comes after the optional getCatgory lookup because that
								// lookup needs the database still open.
								dbsource.closeDatabse();
							}
						}

						if (response.has("update_info")) {
							update_list = response.getJSONArray("update_info");

							for(int u=0; u<update_list.length(); u++){
								jsonObject = update_list.getJSONObject(u);
								// Rows with a count of zero add nothing; a row with count 5 and
								// cat_name "Love" adds "5 shayaris added to Love".
								count = jsonObject.getInt("count");
								cat_name = jsonObject.getString("cat_name");
								if(count>0)
									message.append(count+" shayaris added to "+cat_name+"\n");
							}
						}
						// If none of the sections added a line, the alert still has a message to
						// show.
						if(message.length()==0)
							message.append("No update available");
						// getString throws if sync_time is absent, so the catch runs and the old
						// time stays stored even though the database changes above are kept.
						last_sync = response.getString("sync_time");
						editor.putString("last_sync", last_sync);
						editor.commit();
						System.out.println("Save syn "+preferences.getString("last_sync", "NA"));
						pDialog.dismiss();
						showAlert();
					} catch (Exception e) {
						e.printStackTrace();
						// An error alert is shown only while the progress dialog is still up, so a
						// single alert is shown per sync.
						if(pDialog.isShowing()){
							message.append("Error in reading data. Please try again");
							pDialog.dismiss();
							showAlert();
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					System.out.println("Failure "+responseString);
					// The error is added only when nothing has been written to message yet.
					if(message.length() == 0){
						message.append("Error in connecting to server. Please try again");
						pDialog.dismiss();
						showAlert();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					// The JSON-error form is routed into the string form, so both failures share
					// one alert path; a null errorResponse becomes the text "null".
					onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
				}
			});
		}else{
			// Without a connection no request is made, and the stored ids and sync time are not
			// changed.
			if(message.length() == 0){
				message.append("Please connect to internet to get updates");
				pDialog.dismiss();
				showAlert();
			}
		}
	}

	private void showAlert() {
		// The dialog cannot be cancelled, so OK is the only way out of this screen.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getString(R.string.app_name));
		alertDialogBuilder.setMessage(message.toString());
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("OK",	new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent update = new Intent(getApplicationContext() , MainActivity.class);
				// CLEAR_TOP returns to an existing MainActivity and removes the activities above
				// it, and finish() removes this screen from the back stack.
				update.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(update);
				finish();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
