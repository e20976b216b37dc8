package com.belvetix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * Lists the favourites. The adapter opens a row in ViewShayari and deletes a row.
 */
public class FavList extends Activity {

	ListView list;
	ConnectionMonitor dbsource;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		dbsource = new ConnectionMonitor(getApplicationContext());
		dbsource.openDatabse();
		list = (ListView) findViewById(R.id.listview);
		list.setAdapter(new OptimizeFavList(this, dbsource.getFavourites()));
		dbsource.closeDatabse();
	}
}
