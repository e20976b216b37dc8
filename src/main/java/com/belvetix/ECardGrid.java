/*
 * Shows one category's e-cards in a two-column grid, each cell loading the card's gif_path through
 * Glide. onCreate reads cat_id from the intent and fills tempList from getECatPreview, closing the
 * database before the adapter is attached, so the adapter reads only that in-memory list. Tapping
 * a cell opens ViewEcards with the category and position. Home and exit leave the screen, and the
 * lifecycle callbacks forward pause, resume and destroy to the banner AdView.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ECardGrid extends Activity {
	
	GridView gridView;
	ConnectionMonitorImages dbsource;
	Button exitbt;
	Button home,fav,back;
	
	AdRequest adRequest;
	AdView adView;
	LinearLayout adLayout;
	List<Ecard> tempList;
	int cat_id;
	ECardGridAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_grid);
		home = (Button) findViewById(R.id.home);
		fav = (Button) findViewById(R.id.fav);
		back = (Button) findViewById(R.id.back);
		exitbt = (Button) findViewById(R.id.exit);
		adLayout = (LinearLayout) findViewById(R.id.linearLayoutadd);
		// Favourite and back are hidden; only home and exit get listeners below.
		fav.setVisibility(View.GONE);
		back.setVisibility(View.GONE);
		adView = (AdView) findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// A missing extra gives 0, which selects ecards rows with cat_id 0.
		cat_id = getIntent().getIntExtra("cat_id", 0);
		tempList = new ArrayList<Ecard>();
		dbsource = new ConnectionMonitorImages(getApplicationContext());
		// The open, read and close sequence finishes before setAdapter, so getCount sees the full
		// list.
		dbsource.openDatabse();
		tempList = dbsource.getECatPreview(cat_id);
		dbsource.closeDatabse();
		//setup adapter
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ECardGridAdapter();
		gridView.setAdapter(adapter);
		
		gridView.setNumColumns(2);
		//click listener
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				UILApplication.increarementCount();
				Intent viewcardIntent = new Intent(ECardGrid.this,ViewEcards.class);
				viewcardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				viewcardIntent.putExtra("cat_id", cat_id);
				// pos is an index into tempList; ViewEcards receives the category and index, not
				// the card itself.
				viewcardIntent.putExtra("pos", position);
				startActivity(viewcardIntent);
			}
		});
		
		home = (Button) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UILApplication.increarementCount();
				FlurryAgent.logEvent("Home from final SMS page");
				Intent i = new Intent(ECardGrid.this, MainActivity.class);
				// NEW_TASK with CLEAR_TASK replaces the whole task with a fresh MainActivity,
				// removing this grid and everything under it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		
		
		exitbt =(Button) findViewById(R.id.exit);
		exitbt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("Click on exit - Final SMS page");
				FlurryAgent.onEndSession(getApplicationContext());
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				// Kills the process after finishing, which is why the Flurry session is ended
				// first.
				android.os.Process.killProcess(android.os.Process.myPid());
				
			}
		});
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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
	
	
	
	/**
	 * Serves tempList to the grid; getItemId is just the position.
	 */
	class ECardGridAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return tempList.size();
		}

		@Override
		public Object getItem(int position) {
			return tempList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			
			// A new cell is inflated and its two views cached in a ViewHolder tag; a recycled cell
			// reuses that holder instead of calling findViewById again.
			if(convertView ==null)
			{
				convertView = getLayoutInflater().inflate(R.layout.item_ecardgrid, parent,false);
				holder = new ViewHolder();
				holder.gifview = (ImageView) convertView.findViewById(R.id.gifview);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
 
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The cell image comes from the card's gif_path. A recycled cell shows its spinner again.
			holder.progressBar.setVisibility(View.VISIBLE);
			Uri uri = Uri.parse(tempList.get(position).getEcard_gif());
			
			// Tied to the activity's lifecycle, and into on a reused ImageView replaces that
			// view's earlier request, so a recycled cell shows the current card.
			Glide.with(ECardGrid.this)
					.load(uri)
					.listener(new RequestListener<Uri, GlideDrawable>() {

						@Override
						public boolean onException(Exception e, Uri model, Target<GlideDrawable> target,
								boolean isFirstResource) {
							// Returning false keeps Glide's default failure handling; the spinner
							// is not hidden here, so it stays over a cell whose gif failed.
							return false;
						}

						@Override
						public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target,
								boolean isFromMemoryCache, boolean isFirstResource) {
							
							// Returning false after hiding the spinner lets Glide place the
							// drawable into gifview itself.
							holder.progressBar.setVisibility(View.GONE);
							
							return false;
						}
					})
					.into(holder.gifview);
			
			return convertView;
		}
		
	}
	
	/**
	 * Per-cell cache of the image view and spinner, stored as the cell's tag.
	 */
	class ViewHolder
	{
		ImageView gifview;
		ProgressBar progressBar;
	}

}
