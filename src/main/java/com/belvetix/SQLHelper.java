package com.belvetix;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens sms.db in the app's databases folder and makes the tables that ConnectionMonitor uses. A
 * shayari or a favourite of the same id is refused.
 */
public class SQLHelper extends SQLiteOpenHelper {

	public SQLHelper(Context context) {
		super(context, Constants.SMSDB, null, Constants.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table shayari (id integer primary key, cat_id integer, sms text)");
		db.execSQL("create table category (cat_id integer primary key, cat_name text, on_top integer default 0, cat_p integer default 0)");
		db.execSQL("create table fav_table (fav_id integer primary key, fav_sms text, cat_id integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
