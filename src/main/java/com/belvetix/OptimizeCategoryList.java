/*
 * Builds one list row per category: the trimmed category name in a Hindi font loaded from the app
 * assets, plus an update icon. The icon shows when the category id is above the stored "lastcat"
 * value, or when the category is flagged on top. A fresh cat_layout row is inflated on every call
 * instead of reusing convertView.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class OptimizeCategoryList extends ArrayAdapter<Category> {

	private final Activity context;
	private List<Category> l;
	SharedPreferences preferences;
	Typeface tf;
	static class ViewHolder{
		public TextView txtview;
		
	}
	int previndex=0;
	public OptimizeCategoryList(Activity context, List<Category> l) {
		super(context, R.layout.item_layout,l);
		this.context = context;
		this.l=l;
		preferences=PreferenceManager.getDefaultSharedPreferences(getContext());
		// Read once, when the adapter is built. If "lastcat" was never stored the default is 50,
		// so ids above 50 get the icon.
		previndex=preferences.getInt("lastcat", 50);
		
		tf=Typeface.createFromAsset(context.getAssets(), "font/DroidHindi.ttf");

	}
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) { 
		// Get rowView from inflater

		View rowView= ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.cat_layout, parent, false);
		TextView txt=(TextView)rowView.findViewById(R.id.item_id);
		String catname = l.get(pos).getCategory().trim();
		 txt.setText(catname);
		 txt.setTypeface(tf);
		 
		 ImageView upicon=(ImageView) rowView.findViewById(R.id.updimg);
		 // The icon is hidden first, and then either of two independent tests can make it visible
		 // again.
		 upicon.setVisibility(View.GONE);
		
		 int id=l.get(pos).getCat_id();
		 
		 int on_top=l.get(pos).getOn_top();
		 
		 // Worked case: previndex 50 and id 51 shows the icon, while id 50 does not. A stored
		 // value of 0 turns this test off entirely.
		 if(id>previndex && previndex!=0) 
			 upicon.setVisibility(View.VISIBLE);
		 
		 // Showing the item on top forces the icon, whatever the id comparison gave.
		 if(on_top==1)
			 upicon.setVisibility(View.VISIBLE);

		return rowView;
	}
	
	

}
