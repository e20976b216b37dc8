/*
 * Gives ConnectionMonitorImages its database through SQLiteOpenHelper, which calls onCreate once
 * when images.db is first made; the five tables hold pictures, picture categories, e-cards, the
 * recommand list and favourites.
 */
package com.belvetix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens images.db in the app's databases folder and makes the tables that
 * ConnectionMonitorImages uses. A favourite picture of the same server_id is refused.
 */
public class SQLHelperImages extends SQLiteOpenHelper {

	public SQLHelperImages(Context context) {
		super(context, Constants.IMAGEDB, null, Constants.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Pictures here are keyed on img_id, while the favourite table keys on server_id instead.
		db.execSQL("create table image (img_id integer primary key, cat_id integer, pre_path text, img_path text, uni_path text, server_id integer, download integer, rating integer, lang_id integer, priority integer)");
		db.execSQL("create table category (cat_id integer primary key, cat_name text, lang_id integer, imgon_top integer, cat_p integer, cat_type integer)");
		db.execSQL("create table ecards (e_id integer primary key, cat_id integer, gif_path text, vid_path text)");
		// recommand has no primary key, so the same picture may be stored in it more than once.
		db.execSQL("create table recommand (img_id integer, server_id integer, pre_path text, img_path text, uni_path text)");
		db.execSQL("create table favourite (server_id integer primary key, img_id integer, pre_path text, img_path text, uni_path text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
