/*
 * Shows a scrolling list of image categories, each row with three preview images and a link to see
 * more. onCreate may first start a one-time online content load, then reads the category list from
 * a local database into the shared Constants.cat_list, which the inner GalleryAdapter reads for
 * its row count and row data. For each row the adapter queries that category's images, loads the
 * first three with Glide, and wires taps to open either a grid of the category or a pager at the
 * tapped image. The buttons either return to MainActivity or send the app to the home screen and
 * end its process, and the banner ad follows the activity lifecycle.
 */
package com.belvetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends Activity {

	private AdView adView;
	int index = 0;
	UILApplication application;

	private int img_count;
	private DetectConnection connection;
	ListView listView;
	List<OnlineImages> images;
	ArrayList<String> pagelist;
	ArrayList<String> imgs;
	private SharedPreferences preferences;

	private SharedPreferences.Editor editor;
	private boolean save_count;
	private int count;
	int cat_id = 0;
	int datepostion = 0;
	boolean loaded = false;
	private boolean set;

	private int type;

	private int res_x;

	private Object res_y;

	ConnectionMonitorImages dbsource;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);

		application = (UILApplication) getApplicationContext();

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// The stored "loaded" preference, false when absent, decides whether the online fetch
		// below runs; this screen only reads it.
		loaded = preferences.getBoolean("loaded", false);
		
		DetectConnection connection = new DetectConnection(getApplicationContext());
		// Fetch online image content once, when connected
		if (connection.isConnected()) {
			// Online content is requested only when a connection exists and the preference still
			// says it has not been loaded. Offline, the list is built from whatever the database
			// already holds.
			if (!loaded) {
				LoadContent load = new LoadContent(CategoryView.this);
				load.loadImages(getString(R.string.url2));
			}
		} 

		images = new ArrayList<OnlineImages>();

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// Both shared static lists are cleared here. cat_list is then replaced by the query
		// result, which must happen before the adapter is attached below because getCount and
		// getView read Constants.cat_list directly.
		Constants.cat_list.clear();
		Constants.list.clear();

		pagelist = new ArrayList<String>();

		dbsource = new ConnectionMonitorImages(getApplicationContext());
		// The database is opened only around each query and closed right after it; getView follows
		// the same open, read, close order.
		dbsource.openDatabse();
		Constants.cat_list = dbsource.getCategory(2, 1);
		dbsource.closeDatabse();

		listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new GalleryAdapter());


		Button home = (Button) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CategoryView.this, MainActivity.class);
				
				// CLEAR_TOP together with NEW_TASK and CLEAR_TASK starts MainActivity in a freshly
				// cleared task, so no earlier screens stay on the back stack. The EXIT extra is
				// left for MainActivity to read.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						 | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				CategoryView.this.finish();
				startActivity(intent);

			}
		});

		
		Button exit = (Button) findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Exit first brings the home screen forward, then ends the whole app process by
				// its own pid, which tears down every activity of the app at once, not just this
				// one.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);

				int pid = android.os.Process.myPid();

				android.os.Process.killProcess(pid);
				finish();
			}
		});
		
		
		
		
	}
	/**
	 * Builds a one-button error dialog; pressing OK dismisses it, opens MainActivity and finishes
	 * this screen.
	 */
	private void showAlert(Context context, String title, String message,
			boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.error);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adView is assigned in onCreate. Resume, pause and destroy are forwarded so the ad view
		// stops work while the screen is hidden and releases its resources together with the
		// activity.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	/**
	 * Adapts Constants.cat_list to list rows. Items and ids are just the row positions, so every
	 * lookup goes back to the shared list by position.
	 */
	class GalleryAdapter extends BaseAdapter {
		int cat_id;

		public int getCount() {
			return Constants.cat_list.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// A row is inflated only when the ListView offers no recycled view; otherwise the
			// holder stored in its tag is reused, so the findViewById calls run once per row view.
			if (convertView == null) {

				convertView = getLayoutInflater().inflate(
						R.layout.gallaryview2, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.cat_name = (TextView) convertView
						.findViewById(R.id.textView1);
				viewHolder.see_more = (TextView) convertView
						.findViewById(R.id.textView2);
				viewHolder.img1 = (ImageView) convertView
						.findViewById(R.id.imageView1);
				viewHolder.img2 = (ImageView) convertView
						.findViewById(R.id.imageView2);
				viewHolder.img3 = (ImageView) convertView
						.findViewById(R.id.imageView3);

				viewHolder.p1 = (ProgressBar) convertView
						.findViewById(R.id.progressBar1);
				viewHolder.p2 = (ProgressBar) convertView
						.findViewById(R.id.progressBar2);
				viewHolder.p3 = (ProgressBar) convertView
						.findViewById(R.id.progressBar3);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.cat_name.setText(Constants.cat_list.get(position)
					.getCat_name());

			// Listeners are set again on every bind because a recycled row view may now show
			// another category. Each one captures the current position and looks the category up
			// again when tapped.
			viewHolder.see_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FlurryAgent.logEvent("Image category - "+ Constants.cat_list.get(position).getCat_name());
					Intent gridIntent = new Intent(CategoryView.this,
							ImageGridActivity.class);
					// See more passes only the category id to the grid screen.
					gridIntent.putExtra("cat_id", Constants.cat_list.get(position).getCat_id());
					gridIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(gridIntent, 0);

				}
			});

			// Every bind runs a database query for this row's category and replaces the activity's
			// images field with the result. Indexes 0, 1 and 2 are read below, so each category
			// shown needs at least three images.
			images.clear();

			dbsource.openDatabse();
			images = dbsource.getImages(Constants.cat_list.get(position).getCat_id());
			dbsource.closeDatabse();
			
			final ViewHolder holder = viewHolder;
			// All three previews follow the same pattern: the listener hides that slot's progress
			// bar once the image is ready. Returning false from both callbacks lets Glide place
			// the image, or run its own error handling, in the view as usual. On failure the
			// progress bar stays visible.
			Glide.with(CategoryView.this).load(images.get(0).getImage())
					.listener(new RequestListener<String, GlideDrawable>() {

						@Override
						public boolean onResourceReady(GlideDrawable resource,
								String model, Target<GlideDrawable> target,
								boolean isFromMemoryCache, boolean isFirstResource) {

							holder.p1.setVisibility(View.GONE);
							return false;
						}

						@Override
						public boolean onException(Exception e,
								String model, Target<GlideDrawable> target,
								boolean isFirstResource) {
							return false;
						}
					}).into(viewHolder.img1);


			Glide.with(CategoryView.this).load(images.get(1).getImage())
			.listener(new RequestListener<String, GlideDrawable>() {

				@Override
				public boolean onResourceReady(GlideDrawable resource,
						String model, Target<GlideDrawable> target,
						boolean isFromMemoryCache, boolean isFirstResource) {

					holder.p2.setVisibility(View.GONE);
					return false;
				}

				@Override
				public boolean onException(Exception e,
						String model, Target<GlideDrawable> target,
						boolean isFirstResource) {
					return false;
				}
			}).into(viewHolder.img2);
			
			
			Glide.with(CategoryView.this).load(images.get(2).getImage())
			.listener(new RequestListener<String, GlideDrawable>() {

				@Override
				public boolean onResourceReady(GlideDrawable resource,
						String model, Target<GlideDrawable> target,
						boolean isFromMemoryCache, boolean isFirstResource) {

					holder.p3.setVisibility(View.GONE);
					return false;
				}

				@Override
				public boolean onException(Exception e,
						String model, Target<GlideDrawable> target,
						boolean isFirstResource) {
					return false;
				}
			}).into(viewHolder.img3);


			// Tapping preview 1, 2 or 3 logs the category name and opens the pager for this
			// category with position 0, 1 or 2. That is the same index used above to pick the
			// image shown in that slot.
			viewHolder.img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// flurryMap is a shared static map, so it is cleared before each event to drop
					// keys left over from earlier events.
					UILApplication.flurryMap.clear();
					UILApplication.flurryMap.put("cat_name", Constants.cat_list.get(position).getCat_name());
					FlurryAgent.logEvent("Visit to final page from image home",UILApplication.flurryMap);
					
					Intent pagerIntent = new Intent(CategoryView.this, ImagePagerActivity.class);
					pagerIntent.putExtra("cat_id", Constants.cat_list.get(position).getCat_id());
					pagerIntent.putExtra("position", 0);
					startActivityForResult(pagerIntent, 0);
					
				}
			});


			viewHolder.img2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UILApplication.flurryMap.clear();
					UILApplication.flurryMap.put("cat_name", Constants.cat_list.get(position).getCat_name());
					FlurryAgent.logEvent("Visit to final page from image home",UILApplication.flurryMap);
					
					Intent pagerIntent = new Intent(CategoryView.this, ImagePagerActivity.class);
					pagerIntent.putExtra("cat_id", Constants.cat_list.get(position).getCat_id());
					pagerIntent.putExtra("position", 1);
					startActivityForResult(pagerIntent, 0);
					
				}
			});


			viewHolder.img3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UILApplication.flurryMap.clear();
					UILApplication.flurryMap.put("cat_name", Constants.cat_list.get(position).getCat_name());
					FlurryAgent.logEvent("Visit to final page from image home",UILApplication.flurryMap);
					
					Intent pagerIntent = new Intent(CategoryView.this, ImagePagerActivity.class);
					pagerIntent.putExtra("cat_id", Constants.cat_list.get(position).getCat_id());
					pagerIntent.putExtra("position", 2);
					startActivityForResult(pagerIntent, 0);
					
				}
			});

			return convertView;
		}

	}

	/**
	 * Holds a row's views so that a recycled row skips repeated lookups; p1 to p3 are the progress
	 * bars for img1 to img3.
	 */
	static class ViewHolder {
		ImageView img1, img2, img3;
		TextView cat_name, see_more;
		ProgressBar p1, p2, p3;

	}


}
