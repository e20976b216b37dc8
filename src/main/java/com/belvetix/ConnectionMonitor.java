/*
 * Wraps an SQLite database, opened through SQLHelper, that holds shayari texts, categories and
 * favourites. Callers must call openDatabse before any query or write, and closeDatabse
 * afterwards, because every method works on the database field that openDatabse sets. Reads turn
 * cursor rows into Shayari, Category or Favourites objects through the private cursorTo helpers,
 * which find columns by name. Writes use ContentValues with insert, and update and delete are
 * keyed by id. The context is kept so addtoFavourites can show toasts.
 */
package com.belvetix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ConnectionMonitor {

	// Database fields
	private SQLiteDatabase database;
	private SQLHelper dbhelper;
	private String[] quote_cols = { "quote_id", "quote", "qclass_name" };
	private String[] shayari_cols = { "id", "cat_id", "sms" };
	private String[] fav_cols = { "fav_id", "fav_sms", "cat_id" };
	private String[] category_cols = { "cat_id", "cat_name" };
	private Context context;

	public ConnectionMonitor(Context context) {
		dbhelper = new SQLHelper(context);
		this.context = context;

	}

	public void openDatabse() throws SQLException {
		// getWritableDatabase opens or creates the database through the helper, running its create
		// or upgrade steps when needed.
		database = dbhelper.getWritableDatabase();
	}

	public void closeDatabse() throws SQLException {
		// Closing the helper closes the open database. The database field still points at it, so
		// openDatabse must run again before any further call.
		dbhelper.close();
	}

	public int getLastSMS() {
		// The max aggregate always returns exactly one row, so moveToFirst succeeds even on an
		// empty table, where the value read is NULL.
		Cursor cursor = database.rawQuery("select max(id) from shayari", null);
		cursor.moveToFirst();
		int lindex = cursor.getInt(0);
		// Make sure to close the cursor
		cursor.close();
		System.out.println(lindex);
		return lindex;
	}

	public int getLastCategory() {
		// Same single-row max query as getLastSMS, here for the highest category id.
		Cursor cursor = database.rawQuery(
				"select max(cat_id) from category", null);
		cursor.moveToFirst();
		int lindex = cursor.getInt(0);
		// Make sure to close the cursor
		cursor.close();
		System.out.println(lindex);
		return lindex;
	}

	public Shayari addtoShayari(String sms, int cat_id, int sms_id) {
		ContentValues values = new ContentValues();
		values.put("id", sms_id);
		values.put("cat_id", cat_id);
		values.put("sms", sms);

		Shayari newsha;
		// insert returns the new row id, or -1 on failure. The follow-up query matches the id
		// column against that value, so the stored row is read back only when its id is also the
		// table's row id.
		long newid = database.insert("shayari", null, values);
		Cursor cursor = database.query("shayari", shayari_cols, "id=" + newid,
				null, null, null, null);
		cursor.moveToFirst();
		newsha = cursorToShayari(cursor);
		cursor.close();
		System.out.println("Added to Shayari !");
		return newsha;
	}

	public void addtoCategory(String catname, int cat_id, int on_top, int cat_p) {
		ContentValues values = new ContentValues();

		values.put("cat_name", catname);
		values.put("cat_id", cat_id);
		values.put("on_top", on_top);
		values.put("cat_p", cat_p);

		database.insert("category", null, values);
		System.out.println("Added to Category !");
	}

	public Category getCatgory(int cat_id) {
		Category category = null;
		// Returns null when no category has this id, so callers must check for null.
		Cursor cursor = database.rawQuery("select * from category where cat_id="
				+ cat_id, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			category = cursorToCategory(cursor);
		}
		cursor.close();
		return category;
	}

	public List<Category> getCategories() {
		List<Category> catlist = new ArrayList<Category>();
		Cursor cursor = database
				.rawQuery(
						"select cat_id,cat_name,on_top from category where cat_id > 11 order by on_top desc,cat_p asc,cat_id desc",
						null);
		// On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned; the other list readers behave the same way.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Category cat = cursorToCategory(cursor);
			catlist.add(cat);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return catlist;
	}

	public List<Shayari> getAllShayaris(int cat) {
		List<Shayari> shayarilist = new ArrayList<Shayari>();
		Cursor cursor = database
				.rawQuery(
						"select id,sms,cat_id from shayari where cat_id="
								+ cat + " order by id desc", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Shayari shayari = cursorToShayari(cursor);
			shayarilist.add(shayari);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return shayarilist;
	}

	public Shayari getShayari(int id) {
		Shayari s;
		Cursor cursor = database.rawQuery(
				"select id,sms,cat_id from shayari where id=" + id, null);
		// The id must exist; with no matching row the cursor has no current row to read.
		cursor.moveToFirst();
		s = cursorToShayari(cursor);
		cursor.close();
		return s;
	}

	public List<Favourites> getFavourites() {
		List<Favourites> favlist = new ArrayList<Favourites>();
		Cursor cursor = database.rawQuery("select * from fav_table", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Favourites fav = cursorToFavourites(cursor);
			favlist.add(fav);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return favlist;
	}

	public void addtoFavourites(String sms, int cat_id, int sms_id) {

		ContentValues values = new ContentValues();
		values.put("fav_sms", sms);
		values.put("cat_id", cat_id);
		values.put("fav_id", sms_id);
		try {

			// insert reports a failed write, such as a constraint violation, by returning -1
			// instead of throwing. Every such failure is shown to the user as already added.
			long newid = database.insert("fav_table", null, values);
			System.out.println("id " + newid);
			if (newid > -1) {
				System.out.println("Added to favourites !");
				Toast.makeText(context, "Added to favourites",
						Toast.LENGTH_LONG).show();
			} else if (newid == -1) {
				Toast.makeText(context, "Already added to favourites",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
		}

	}

	public boolean deleteFav(int id) {
		database.delete("fav_table", "fav_id =" + id, null);
		// Returns true whether or not any row matched the id.
		return true;
	}

	public List<Shayari> getSearch(String s) {
		List<Shayari> searchlist = new ArrayList<Shayari>();
		// The term is wrapped in % and bound as an argument, so any shayari whose text or category
		// name contains it matches; for "rain" the pattern is "%rain%". A % or _ in the user's
		// input acts as a LIKE wildcard.
		String pattern = "%" + s + "%";
		Cursor cursor = database
				.rawQuery(
						"select * from shayari where sms like ? or cat_id in (select cat_id from category where cat_name like ?)",
						new String[] { pattern, pattern });
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Shayari shayari = cursorToShayari(cursor);
			searchlist.add(shayari);
			cursor.moveToNext();

		}

		// Make sure to close the cursor
		cursor.close();
		return searchlist;
	}

	public void updateCategory(int cat_id, String cat_name, int on_top,
			int cat_p) {
		ContentValues values = new ContentValues();
		values.put("cat_name", cat_name);
		values.put("on_top", on_top);
		values.put("cat_p", cat_p);
		try {
			// Only an existing row is changed. res is the number of rows updated, 0 when no
			// category has that id, and no new row is inserted.
			int res = database.update("category", values, "cat_id=" + cat_id,
					null);
			System.out.println("Category updated " + res);
		} catch (Exception e) {
			System.out.println("Failed to update category");
		}

	}

	public void updateOnTop(int cat_id, int on_top, int cat_p) {
		ContentValues values = new ContentValues();
		values.put("on_top", on_top);
		values.put("cat_p", cat_p);
		try {
			int res = database.update("category", values, "cat_id=" + cat_id,
					null);
			System.out.println("Category updated " + res);
		} catch (Exception e) {
			System.out.println("Failed to update category");
		}

	}

	public void checkCategory(int cat_id) {

		try {

			// Removes the category row, then every shayari row filed under that category.
			database.delete("category", "cat_id=" + cat_id, null);
			database.delete("shayari", "cat_id=" + cat_id, null);
			System.out.println("Category " + cat_id + " deleted");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkSMS(int sms_id) {

		try {
			// Deletes a single shayari by id; an unknown id deletes nothing.
			database.delete("shayari", "id=" + sms_id, null);
			System.out.println("SMS with id " + sms_id + " deleted");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<Integer> getTopCat(){
		List<Integer> catlist = new ArrayList<Integer>();
		
		try{
			// Collects the ids of categories flagged on_top=1. If an exception occurs, the ids
			// added before it are still returned.
			String sql = "select cat_id from category where on_top=1";
			Cursor cursor = database.rawQuery(sql, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				int cat = cursor.getInt(0);
				catlist.add(cat);
				cursor.moveToNext();
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		return catlist;
	}


	/**
	 * Columns are found by name, so a query may list them in any order, but id, cat_id and sms
	 * must all be present.
	 */
	private Shayari cursorToShayari(Cursor cursor) {
		Shayari shayari = new Shayari();
		shayari.setId(cursor.getInt(cursor.getColumnIndex("id")));
		shayari.setCat_id(cursor.getInt(cursor.getColumnIndex("cat_id")));
		shayari.setSms(cursor.getString(cursor.getColumnIndex("sms")));
		return shayari;
	}

	private Favourites cursorToFavourites(Cursor cursor) {
		Favourites fav = new Favourites();
		fav.setFav_id(cursor.getInt(cursor.getColumnIndex("fav_id")));
		fav.setCat_id(cursor.getInt(cursor.getColumnIndex("cat_id")));
		fav.setFav_sms(cursor.getString(cursor.getColumnIndex("fav_sms")));
		return fav;
	}

	/**
	 * Reads cat_id, cat_name and on_top. getCategories selects exactly these columns, and
	 * getCatgory uses select *.
	 */
	private Category cursorToCategory(Cursor cursor) {
		Category cat = new Category();
		cat.setCat_id(cursor.getInt(cursor.getColumnIndex("cat_id")));
		cat.setCategory(cursor.getString(cursor.getColumnIndex("cat_name")));
		cat.setOn_top(cursor.getInt(cursor.getColumnIndex("on_top")));
		return cat;
	}

}
