/*
 * Runs a query only when the search button is pressed, replacing val and building a new adapter
 * each time; the item click reads the same val, so a tap indexes the latest results. The database
 * is opened and closed around each query.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

/**
 * Searches the shayaris by their text or by their category's name. A tap opens ViewShayari.
 */
public class SearchInfo extends Activity {

	EditText searchtext;
	ListView list;
	List<Shayari> val;
	ConnectionMonitor dbsource;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchinfo);
		dbsource = new ConnectionMonitor(getApplicationContext());
		searchtext = (EditText) findViewById(R.id.searchtext);
		list = (ListView) findViewById(R.id.listview);

		Button search = (Button) findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UILApplication.increarementCount();
				dbsource.openDatabse();
				val = dbsource.getSearch(searchtext.getText().toString());
				dbsource.closeDatabse();
				list.setAdapter(new OptimizeQuoteList(SearchInfo.this, val));
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				UILApplication.increarementCount();
				// The list has no adapter and so no rows before the first search, so val is always
				// set by the time a tap arrives.
				Shayari c = val.get(position);
				Intent quoteIntent = new Intent(getApplicationContext(), ViewShayari.class);
				// No pos extra is sent, so ViewShayari hides its previous and next buttons for
				// search results.
				quoteIntent.putExtra("cat", c.getCat_id());
				quoteIntent.putExtra("sms", c.getSms());
				quoteIntent.putExtra("sms_id", c.getId());
				startActivityForResult(quoteIntent, 0);
			}
		});
	}
}
