/*
 * Shares its picture list with other screens through the static Constants.list: onCreate may
 * replace it, the fav button replaces it again, and the adapter reads it on every call, so the
 * grid shows whatever that list holds when it redraws. cat_id travels on to the pager, which uses
 * it to decide whether to reload the pictures itself.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows the previews of Constants.list in a grid. For a picture category (cat_id above 0) the list
 * is filled here; for favourites (-1) and saved files (-2) MainActivity fills it. A tap opens
 * ImagePagerActivity at the tapped position.
 */
public class ImageGridActivity extends Activity {
	
	GridView gridView;
	ConnectionMonitorImages dbsource;
	Button home,fav,back,exitbt;
	AdView adView;
	int cat_id;
	ImageGridAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_grid);
		adView = (AdView) findViewById(R.id.adView);
		// The banner is requested as soon as the layout is set, before any pictures are read.
		adView.loadAd(new AdRequest.Builder().build());
		
		// A missing extra gives 0, which neither loads a category nor marks favourites, so the
		// grid shows Constants.list as the caller left it.
		cat_id = getIntent().getIntExtra("cat_id", 0);
		dbsource = new ConnectionMonitorImages(getApplicationContext());
		if(cat_id>0)
		{
			dbsource.openDatabse();
			Constants.list = dbsource.getImages(cat_id);
			dbsource.closeDatabse();
		}
		
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageGridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				UILApplication.increarementCount();
				Intent pagerIntent = new Intent(ImageGridActivity.this,ImagePagerActivity.class);
				// The current cat_id goes along, so after the fav button it is -1 and the pager
				// treats the tap as one among favourites.
				pagerIntent.putExtra("cat_id", cat_id);
				pagerIntent.putExtra("position", position);
				startActivity(pagerIntent);
			}
		});
		
		fav = (Button) findViewById(R.id.fav);
		fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The grid switches to the favourites in place, as the picfav tile opens them.
				cat_id = -1;
				dbsource.openDatabse();
				Constants.list = dbsource.getFav();
				dbsource.closeDatabse();
				// The adapter reads Constants.list live, so this call is enough to redraw the grid
				// with the new list.
				adapter.notifyDataSetChanged();
			}
		});
		
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		home = (Button) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UILApplication.increarementCount();
				FlurryAgent.logEvent("Home from final SMS page");
				Intent i = new Intent(ImageGridActivity.this, MainActivity.class);
				// NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, dropping every
				// screen behind it, and finish ends this one as well.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		
		exitbt = (Button) findViewById(R.id.exit);
		exitbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("Click on exit - Final SMS page");
				// Ends the analytics session, goes to the launcher and then kills the process, so
				// all static state such as Constants.list is lost.
				FlurryAgent.onEndSession(getApplicationContext());
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}
	
	class ImageGridAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return Constants.list.size();
		}

		@Override
		public Object getItem(int position) {
			return Constants.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated only when none is recycled; the layout's root must be an
			// ImageView, as the cast below assumes.
			if(convertView ==null)
			{
				convertView = getLayoutInflater().inflate(R.layout.item_grid_image, parent,false);
			}
			Glide.with(ImageGridActivity.this)
					.load(Constants.list.get(position).getPreview())
					.into((ImageView) convertView);
			return convertView;
		}
		
	}

}
