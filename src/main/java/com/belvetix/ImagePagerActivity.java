package com.belvetix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Swipes through the full pictures of Constants.list from the position extra. For a picture
 * category (cat_id above 0) the pictures are read here, because CategoryView leaves the list empty.
 * The pager keeps its own copy, since other screens clear or replace Constants.list.
 */
public class ImagePagerActivity extends Activity {
	
	ViewPager pager;
	ConnectionMonitorImages dbsource;
	int cat_id;
	ArrayList<OnlineImages> images;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		
		cat_id = getIntent().getIntExtra("cat_id", 0);
		dbsource = new ConnectionMonitorImages(getApplicationContext());
		images = new ArrayList<OnlineImages>(Constants.list);
		if(cat_id>0)
		{
			dbsource.openDatabse();
			images = dbsource.getImages(cat_id);
			dbsource.closeDatabse();
		}
		
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		
		Button save = (Button) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				download(false);
			}
		});
		
		Button share = (Button) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				download(true);
			}
		});
		
		Button fav = (Button) findViewById(R.id.fav);
		fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnlineImages img = images.get(pager.getCurrentItem());
				dbsource.openDatabse();
				// Among the favourites the button removes the picture; deteleFav tells the user.
				if(cat_id==-1)
					dbsource.deteleFav(img.getServer_id());
				else if(dbsource.addFav(img.getServer_id(), img.getImg_id(), img.getPreview(), img.getImage(), img.getUni_image())>0)
					Toast.makeText(getApplicationContext(), "Added to favourites", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(getApplicationContext(), "Already in favourite", Toast.LENGTH_SHORT).show();
				dbsource.closeDatabse();
			}
		});
	}
	
	/**
	 * Saves the picture shown into the folder MainActivity.listFolder reads, on its own thread, then
	 * tells the user and, for share, sends the saved file. A picture already saved under its name is
	 * not fetched again, so saving from the gallery leaves the file as it is.
	 */
	void download(final boolean share)
	{
		final String url = images.get(pager.getCurrentItem()).getImage();
		File dir = MainActivity.imageFolder(this);
		final File file = new File(dir, Uri.parse(url).getLastPathSegment());
		dir.mkdirs();
		new Thread(new Runnable() {

			@Override
			public void run() {
				boolean saved = true;
				try
				{
					if(!file.exists())
					{
						InputStream in = new URL(url).openStream();
						OutputStream out = new FileOutputStream(file);
						byte[] buf = new byte[8192];
						int n;
						while((n = in.read(buf))!=-1)
							out.write(buf, 0, n);
						out.close();
						in.close();
					}
				}
				catch(IOException e)
				{
					e.printStackTrace();
					file.delete();
					saved = false;
				}
				final boolean done = saved;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(!done)
						{
							Toast.makeText(getApplicationContext(), "Could not save the picture", Toast.LENGTH_SHORT).show();
						}
						else if(share)
						{
							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/*");
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
							startActivity(Intent.createChooser(shareIntent, "Share via"));
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Saved to " + file.getParent(), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
	
	class ImagePagerAdapter extends PagerAdapter
	{

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			Glide.with(ImagePagerActivity.this)
					.load(images.get(position).getImage())
					.into(imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
	}

}
