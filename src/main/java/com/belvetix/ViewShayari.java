/*
 * Takes the first shayari from the intent and, only when a position came with it, loads the whole
 * category with getAllShayaris so previous and next can step by index. show updates pos, sms and
 * sms_id together, so the favourite and share buttons always act on the text on screen.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one shayari from the cat, sms and sms_id extras. With a pos extra, previous and next move
 * through the category's list as QuoteList shows it.
 */
public class ViewShayari extends Activity {

	int cat;
	String sms;
	int sms_id;
	int pos;
	TextView txtview;
	List<Shayari> val;
	ConnectionMonitor dbsource;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewshayari);
		cat = getIntent().getIntExtra("cat", 0);
		sms = getIntent().getStringExtra("sms");
		// Favourites open this screen without sms_id and pos.
		sms_id = getIntent().getIntExtra("sms_id", 0);
		pos = getIntent().getIntExtra("pos", -1);

		txtview = (TextView) findViewById(R.id.shayari);
		txtview.setTypeface(Typeface.createFromAsset(getAssets(), "font/DroidHindi.ttf"));
		txtview.setText(sms);

		dbsource = new ConnectionMonitor(getApplicationContext());

		Button prev = (Button) findViewById(R.id.previous);
		Button next = (Button) findViewById(R.id.next);
		// Without a position there is no list, so val stays null and both buttons are hidden;
		// their listeners are still attached, but hidden buttons cannot be tapped, so show never
		// sees a null val.
		if (pos < 0) {
			prev.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
		} else {
			dbsource.openDatabse();
			val = dbsource.getAllShayaris(cat);
			dbsource.closeDatabse();
		}
		prev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UILApplication.increarementCount();
				show(pos - 1);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UILApplication.increarementCount();
				show(pos + 1);
			}
		});

		Button addfav = (Button) findViewById(R.id.addfav);
		addfav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UILApplication.increarementCount();
				dbsource.openDatabse();
				// Passes the text on screen with its category and id, as left by any previous or
				// next steps.
				dbsource.addtoFavourites(sms, cat, sms_id);
				dbsource.closeDatabse();
			}
		});

		Button share = (Button) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UILApplication.increarementCount();
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, sms);
				startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
			}
		});
	}

	/**
	 * Shows the shayari at position p of the list; outside the list nothing changes.
	 */
	void show(int p) {
		// Example: with five items at pos 4, next calls show(5), which fails the bound and leaves
		// pos at 4.
		if (p < 0 || p >= val.size())
			return;
		pos = p;
		sms = val.get(p).getSms();
		sms_id = val.get(p).getId();
		txtview.setText(sms);
	}
}
