/*
 * Shows every Shayari of one category. The category number comes from the launching intent's "cat"
 * extra and also picks the header icon. onCreate starts a banner ad, opens the database, queries
 * the category into val, and hands val to an OptimizeQuoteList. Tapping an item opens ViewShayari
 * with the category, text, id and position. The home button clears the task and returns to
 * MainActivity, and the exit button goes to the home screen and kills the process. The database is
 * opened again in onRestart and onResume and closed in onPause, onStop and onDestroy. onResume
 * also queries the category again, so returning to the screen shows current data.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class QuoteList extends Activity{ 
	int cat;
	ListView list;
	TextView txtview;
	private List<Shayari> val;
	String catn;
	int type;
	private ConnectionMonitor dbsource;
	private AdView adView;
	private UILApplication application;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getExtras() must not be null here, or this line throws. A Bundle without "cat" yields 0.
		cat=getIntent().getExtras().getInt("cat");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shayarilist);
		application = (UILApplication) getApplicationContext();
	    adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		 ImageView imgv=(ImageView)findViewById(R.id.imageView1);
	
		// Only the cat==11 test has an else, so the tests for 1 to 10 run independently and are
		// followed by one final pair of branches. Worked case: cat 3 sets friendship_n, then both
		// 11 and >11 are false, so nothing changes. Any cat of 12 or more gets the generic icon. A
		// cat of 0 or below matches nothing and keeps the layout's own image.
		if(cat==1)
			imgv.setImageResource(R.drawable.romantic_n);	
		if(cat==2)
			imgv.setImageResource(R.drawable.funny_n);
		if(cat==3)
			imgv.setImageResource(R.drawable.friendship_n);
		if(cat==4)
			imgv.setImageResource(R.drawable.sad_n);
		if(cat==5)
			imgv.setImageResource(R.drawable.birthday_n);
		if(cat==6)
			imgv.setImageResource(R.drawable.greeting_n);
		if(cat==7)
			imgv.setImageResource(R.drawable.prernarthak_icon);
		if(cat==8)
			imgv.setImageResource(R.drawable.judai_icon);
		if(cat==9)
			imgv.setImageResource(R.drawable.bevfai_icon);
		if(cat==10)
			imgv.setImageResource(R.drawable.nasha_n);
		if(cat==11)
			imgv.setImageResource(R.drawable.valentine);
		else if(cat>11)
			imgv.setImageResource(R.drawable.other_categories_74x74);
	
		dbsource=new ConnectionMonitor(getApplicationContext());
		dbsource.openDatabse();
		

		
		// val is the list the adapter receives just below; onResume clears and refills this same
		// list object.
		val= dbsource.getAllShayaris(cat);		
		
		
	
     
		list=(ListView) findViewById(R.id.listview);				
		ArrayAdapter<Shayari> adapter = new OptimizeQuoteList(this,val);
		  list.setAdapter(adapter);

		
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() { // item clicked
					
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				UILApplication.increarementCount();
							Object o = list.getItemAtPosition(position);// the clicked shayari
							// The adapter holds Shayari objects, so this cast matches the item
							// type.
							Shayari c=(Shayari)o;
							String sms=c.getSms();
							int sms_id=c.getId();
							
							Intent quoteIntent = new Intent(getApplicationContext(), ViewShayari.class);
							quoteIntent.putExtra("cat", cat);
							quoteIntent.putExtra("sms", sms);
							quoteIntent.putExtra("sms_id", sms_id);
							// Position is the row index in the current list, passed along with the
							// id and text.
							quoteIntent.putExtra("pos", position);
							startActivityForResult(quoteIntent, 0);					//start and request result if any
						}	
					
				});
		
	
		Button home=(Button)findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UILApplication.increarementCount();
				Intent intent =new Intent(getApplicationContext(), MainActivity.class);
				// NEW_TASK together with CLEAR_TASK removes the existing task before MainActivity
				// starts, so Back cannot return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		  Button exit=(Button)findViewById(R.id.exitbt);
		  exit.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_MAIN);
	            i.addCategory(Intent.CATEGORY_HOME);
	            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(i);
				finish();
				// Killing the process ends it at once, without waiting for finish() to complete
				// the normal teardown.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		  });
			
		}	
	
	@Override
	protected void onResume() {

		
		// onResume also runs right after onCreate, so on first display the category is queried
		// twice.
		super.onResume();
		
		dbsource.openDatabse();	
		
		// The fresh query refills val, the list the adapter was given in onCreate.
		cat=getIntent().getExtras().getInt("cat");
		val.clear();
		val.addAll(dbsource.getAllShayaris(cat));
		((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
	if (adView != null) {
	      adView.resume();
	    }
	}
	@Override
	protected void onRestart(){
		super.onRestart();
		// Reopens the connection that onStop closed, before the activity becomes visible again.
		dbsource.openDatabse();
	}
	@Override
	protected void onPause() {
		
		if (adView != null) {
			adView.pause();
			}
		super.onPause();
		// Closing here pairs with the opening in onResume, so the database is not held while the
		// screen is paused.
		dbsource.closeDatabse();
		
	}
	@Override
	protected void onDestroy() {
		if (adView != null)
		{
			adView.destroy();
			}
		super.onDestroy();
		dbsource.closeDatabse();
		}
	@Override
	protected void onStop() {
		super.onStop();
		dbsource.closeDatabse();
	}	
}
