/*
 * Reads the categories once through ConnectionMonitor and gives that same list to the adapter and
 * to the tap handler, so a row's position indexes the list directly.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

/**
 * Lists the categories above the eleven built-in ones. A tap opens QuoteList for that category.
 */
public class CatList extends Activity {

	ListView list;
	List<Category> val;
	ConnectionMonitor dbsource;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		dbsource = new ConnectionMonitor(getApplicationContext());
		dbsource.openDatabse();
		val = dbsource.getCategories();
		dbsource.closeDatabse();

		list = (ListView) findViewById(R.id.listview);
		list.setAdapter(new OptimizeCategoryList(this, val));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				UILApplication.increarementCount();
				Intent quoteIntent = new Intent(getApplicationContext(), QuoteList.class);
				// Position indexes val because the adapter was built from this same list; only the
				// category id goes on, under the key cat.
				quoteIntent.putExtra("cat", val.get(position).getCat_id());
				startActivityForResult(quoteIntent, 0);
			}
		});
	}
}
