/*
 * Builds one list row per Shayari: its text in a Hindi font loaded from the app assets, plus an
 * update icon. The icon shows only for ids above the stored "previndex" value, and only when that
 * value is not 0. Each call inflates a new item_layout row rather than reusing convertView.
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

public class OptimizeQuoteList extends ArrayAdapter<Shayari> {

	private final Activity context;
	private List<Shayari> l;
	Typeface tf;
	static class ViewHolder{
		public TextView txtview;
	}
	int previndex=0;
	SharedPreferences preferences;
	public OptimizeQuoteList(Activity context, List<Shayari> l) {
		super(context, R.layout.item_layout,l);
	    this.context = context;
		this.l=l;
		preferences=PreferenceManager.getDefaultSharedPreferences(getContext());
		// Read once, when the adapter is built. The default is 0, so until "previndex" is stored
		// no row shows the icon.
		previndex=preferences.getInt("previndex", 0);
		tf=Typeface.createFromAsset(context.getAssets(), "font/DroidHindi.ttf");
		
	}
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) { 
		// Get rowView from inflater
		View rowView= ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.item_layout, parent, false);
		TextView txt=(TextView)rowView.findViewById(R.id.item_id);
		
		String sms=l.get(pos).getSms();
		txt.setTypeface(tf);
		txt.setText(sms);

		 ImageView upicon=(ImageView) rowView.findViewById(R.id.updimg);
		 // Hidden first, so the icon appears only when the test below passes.
		 upicon.setVisibility(View.GONE);
		 
		 int id=l.get(pos).getId();
		 // Worked case: previndex 120 and id 121 shows the icon, while id 120 does not.
		 if(id>previndex && previndex!=0)
			 upicon.setVisibility(View.VISIBLE);

          	
		return rowView;
	}
	
	

}
