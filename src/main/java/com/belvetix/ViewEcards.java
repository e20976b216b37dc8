package com.belvetix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows card pos of the cat_id list that ECardGrid showed: its gif and its video. Share sends the
 * video's address.
 */
public class ViewEcards extends Activity {
	
	ConnectionMonitorImages dbsource;
	List<Ecard> tempList;
	Ecard ecard;
	ImageView gifview;
	VideoView videoView;
	Button share;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_ecard);
		int cat_id = getIntent().getIntExtra("cat_id", 0);
		int pos = getIntent().getIntExtra("pos", 0);
		// Same query as ECardGrid, so pos picks the card that was tapped there.
		dbsource = new ConnectionMonitorImages(getApplicationContext());
		dbsource.openDatabse();
		tempList = dbsource.getECatPreview(cat_id);
		dbsource.closeDatabse();
		ecard = tempList.get(pos);
		
		gifview = (ImageView) findViewById(R.id.gifview);
		Glide.with(this).load(Uri.parse(ecard.getEcard_gif())).into(gifview);
		
		videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setVideoURI(Uri.parse(ecard.getEcard_vid()));
		videoView.start();
		
		share = (Button) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, ecard.getEcard_vid());
				startActivity(Intent.createChooser(shareIntent, "Share"));
			}
		});
	}

}
