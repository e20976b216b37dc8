/*
 * Lists the saved favourites, one inflated fav_layout row each, showing the trimmed text. Tapping
 * the text opens ViewShayari with the item's category and text. Tapping the delete button removes
 * the row by fav_id through its own database connection. If that delete succeeds, the hosting
 * activity is finished and restarted with its own intent, so the screen is rebuilt.
 * notifyDataSetChanged reloads the list from the database through the monitor created in the
 * constructor.
 */
package com.belvetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class OptimizeFavList extends ArrayAdapter<Favourites> {

    private final Activity context;
    private List<Favourites> l;
    Typeface tf;
    /**
     * In the shown code this connection is used only by notifyDataSetChanged; deleteFav opens its
     * own.
     */
    ConnectionMonitor monitor;
    ListView listView;

    static class ViewHolder {
        public TextView txtview;

    }

    public OptimizeFavList(Activity context, List<Favourites> l) {
        super(context, R.layout.item_layout, l);
        this.context = context;
        this.l = l;
        monitor = new ConnectionMonitor(getContext());

    }

    /**
     * The base notification runs first, then the list is reloaded. l, the adapter's own list, is
     * cleared and refilled from getFavourites(). The database is opened and closed around the
     * query.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        monitor.openDatabse();

        l.clear();
        l.addAll(monitor.getFavourites());

        monitor.closeDatabse();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // The cast needs parent to be a ListView; any other parent throws ClassCastException here.
        listView = (ListView) parent;

        View rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.fav_layout, parent, false);

        TextView txt = (TextView) rowView.findViewById(R.id.item_id);
        // These values are final so the two click listeners below can capture this row's data.
        final String sms = l.get(pos).getFav_sms().trim();
        final int cat_id = l.get(pos).getCat_id();
        final int fav_id = l.get(pos).getFav_id();
        System.out.println(fav_id);
        txt.setText(sms);
        txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent fav = new Intent(context.getApplicationContext(), ViewShayari.class);
                fav.putExtra("cat", cat_id);
                fav.putExtra("sms", sms);
                // Request code 0; the favourite text is sent as "sms" and its category as "cat".
                context.startActivityForResult(fav, 0);
            }
        });
        ImageButton del = (ImageButton) rowView.findViewById(R.id.delete);
        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deleteFav(fav_id);

            }
        });
        return rowView;
    }

    /**
     * A new ConnectionMonitor is opened just for this delete and closed before any refresh, so no
     * connection is left open when the activity is relaunched.
     */
    void deleteFav(int id) {

        ConnectionMonitor dbsource = new ConnectionMonitor(context.getApplicationContext());
        dbsource.openDatabse();

        boolean flag = dbsource.deleteFav(id);

        dbsource.closeDatabse();

        // A false result leaves the screen as it is.
        if (flag) refersh();
    }

    /**
     * Relaunches the same activity with the same intent it was started with, so its list is built
     * again from the database.
     */
    private void refersh() {
        Intent intent = context.getIntent();
        context.finish();
        context.startActivity(intent);
    }

}
