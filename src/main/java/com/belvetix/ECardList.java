/*
 * Builds a grid whose adapter reads the static UILApplication.ecards list on every call, so the
 * count, the cells and the tap handler all index that one list as it stands when they run. Each
 * cell starts its gif load with Glide and shows a spinner until the image is ready.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows the e-cards of UILApplication.ecards in a grid. A tap opens ECardGrid with the tapped
 * card's id as cat_id.
 */
public class ECardList extends Activity {
	
	GridView gridView;
	ECardListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecard_list);
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ECardListAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Intent gridIntent = new Intent(ECardList.this,ECardGrid.class);
				// The list is read at tap time, the same list the adapter drew this cell from.
				gridIntent.putExtra("cat_id", UILApplication.ecards.get(position).getEcard_id());
				startActivity(gridIntent);
			}
		});
	}
	
	class ECardListAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return UILApplication.ecards.size();
		}

		@Override
		public Object getItem(int position) {
			return UILApplication.ecards.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is only the position; items are found by index into the shared list.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A recycled cell is reused as it is; a new one is inflated only when none is offered.
			if(convertView ==null)
			{
				convertView = getLayoutInflater().inflate(R.layout.item_ecardgrid, parent,false);
			}
			final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			ImageView gifview = (ImageView) convertView.findViewById(R.id.gifview);
			// Shown again on each bind, because a recycled cell may still have it hidden from the
			// card it showed before.
			progressBar.setVisibility(View.VISIBLE);
			
			Uri uri = Uri.parse(UILApplication.ecards.get(position).getEcard_gif());
			
			Glide.with(ECardList.this)
					.load(uri)
					.listener(new RequestListener<Uri, GlideDrawable>() {

						@Override
						public boolean onException(Exception e, Uri model, Target<GlideDrawable> target,
								boolean isFirstResource) {
							// Returning false lets Glide go on with its own failure handling.
							return false;
						}

						@Override
						public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target,
								boolean isFromMemoryCache, boolean isFirstResource) {
							progressBar.setVisibility(View.GONE);
							// Returning false still lets Glide put the drawable into gifview; the
							// listener only hides the spinner.
							return false;
						}
					})
					.into(gifview);
			
			return convertView;
		}
		
	}

}
