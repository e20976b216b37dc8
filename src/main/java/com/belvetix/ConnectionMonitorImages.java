/*
 * Wraps a writable SQLite database from SQLHelperImages and offers insert, query, update and
 * delete helpers for the image, category, ecards, recommand and favourite tables. A caller builds
 * it with a Context, calls openDatabse to set the shared database field, runs any number of
 * helpers, then calls closeDatabse. Each query builds its SQL by concatenating int arguments and
 * walks the Cursor from the first row until after the last. It maps each row through one of the
 * private cursor* mappers at the bottom and closes the cursor before returning. The Context is
 * used only for Toast messages in the favourite helpers.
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

public class ConnectionMonitorImages {
	/**
	 * Null until openDatabse runs; every helper dereferences it, so calling one before opening
	 * throws a NullPointerException.
	 */
	SQLiteDatabase database;
	SQLHelperImages dbhelper;
	Context context;
	
	public ConnectionMonitorImages(Context c)
	{
		dbhelper = new SQLHelperImages(c);
		this.context = c;
	}
	
	public void openDatabse() throws SQLException
	{
		// The same handle is shared by all helpers until closeDatabse; opening can throw
		// SQLException.
		database = dbhelper.getWritableDatabase();
	}
	
	public void closeDatabse() throws SQLException
	{
		// The field still points at the closed handle afterwards, so openDatabse must run again
		// before further queries.
		dbhelper.close();
	}
	
	private String img_cols[] = {"cat_id",
			"cat_name","img_path","priority","img_id"};
	
	public ArrayList<OnlineImages> getImages(int cat_id)
	{
		ArrayList<OnlineImages> li = new ArrayList<OnlineImages>();
		// Returns the category's images, highest img_id first; an empty result gives an empty list
		// because isAfterLast is already true on an empty cursor.
		String query = "select * from image where cat_id="+cat_id+" order by img_id desc";
		Cursor cur = database.rawQuery(query, null);
		cur.moveToFirst();
		OnlineImages obj;
		while(!cur.isAfterLast())
		{
			obj = cursorImages(cur);
			li.add(obj);
			cur.moveToNext();
		}
		cur.close();
		return li;
	}
	
	public ArrayList<OnlineImages> getAllImages()
	{
		ArrayList<OnlineImages> li = new ArrayList<OnlineImages>();
		// Keeps rows with priority above zero, sorted by cat_id ascending and then priority
		// descending: rows (cat 2, p 5), (cat 1, p 1), (cat 1, p 3) and (cat 3, p 0) come back as
		// cat 1 p 3, cat 1 p 1, cat 2 p 5.
		String query = "select * from image where priority >0 order by cat_id,priority desc";
		Cursor cur = database.rawQuery(query, null);
		cur.moveToFirst();
		OnlineImages obj;
		while(!cur.isAfterLast())
		{
			obj = cursorImages(cur);
			li.add(obj);
			cur.moveToNext();
		}
		cur.close();
		return li;
	}
	
	public void addImage(int img_id, int cat_id,String preview,String img, String uni_path, int server_id,
			int lang_id)
	{
		ContentValues cv = new ContentValues();
		cv.put("img_id", img_id);
		cv.put("cat_id", cat_id);
		cv.put("pre_path", preview);
		cv.put("img_path", img);
		cv.put("uni_path", uni_path);
		cv.put("server_id", server_id);
		// The download and rating columns are not supplied by the caller and start at zero.
		cv.put("download", 0);
		cv.put("rating", 0);
		cv.put("lang_id", lang_id);
		database.insert("image", null, cv);
	}
	
	public void addCategory(int cat_id, String cat_name, int lang_id,int on_top,int cat_p , int cat_type)
	{
		ContentValues cv = new ContentValues();
		cv.put("cat_id", cat_id);
		cv.put("cat_name", cat_name);
		cv.put("lang_id", lang_id);
		cv.put("imgon_top", on_top);
		cv.put("cat_p", cat_p);
		cv.put("cat_type", cat_type);
		// imgon_top and cat_p set here drive getCategory's ordering and can be changed later
		// through updateOnTop.
		database.insert("category", null, cv);
	}
	
	/*      get last category id of server    */
	
	public int getLastCat()
	{
		// An aggregate query always yields one row, so moveToFirst succeeds even when the table is
		// empty.
		String query = "select max(cat_id) from category";
		Cursor c = database.rawQuery(query, null);
		c.moveToFirst();
		int lindex = c.getInt(0);
		c.close();
		return lindex;
	}
	
	/*      get last image of server     */
	
	public int getLastImage()
	{
		// Same single-row aggregate as getLastCat, taken over image.img_id.
		String query = "select max(img_id) from image";
		Cursor c = database.rawQuery(query, null);
		c.moveToFirst();
		int lindex = c.getInt(0);
		c.close();
		return lindex;
	}
	
	public int getLastECard()
	{
		// Sorting descending with limit 1 picks the largest e_id; with no rows, or on any
		// exception, the initial 0 is returned.
		String sql = "select e_id from ecards order by e_id desc limit 1";
		int e_id = 0;
		Cursor c = null;
		try
		{	
			c = database.rawQuery(sql, null);		
			if(c!=null && c.getCount()>0)
			{
				c.moveToFirst();
				e_id = c.getInt(0);
			}
			c.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return e_id;
	}
	
	/*      Count Of Img_db        */
	
	public int getCount()
	{
		// count(img_id) counts only rows whose img_id is not null.
		String query = "select count(img_id) from image";
		Cursor c = database.rawQuery(query, null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}
	
	public void addECard(int e_id, int cat_id, String gif_path, String vid_path)
	{
		ContentValues vals = new ContentValues();
		vals.put("e_id", e_id);
		vals.put("cat_id", cat_id);
		vals.put("gif_path", gif_path);
		vals.put("vid_path", vid_path);
		// An exception thrown by the insert is printed and swallowed, so the caller gets no
		// outcome either way.
		try
		{
			database.insert("ecards", null, vals);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public List<Ecard> getPreview()
	{
		List<Ecard> list = new ArrayList<Ecard>();
		
		// Returns up to three e-cards with the highest e_id across all categories; unlike the
		// getPreview(int) overload, it maps whole rows.
		String sql = "select * from ecards order by e_id desc limit 3";
		Cursor cursor = null;
		
		try
		{
			cursor = database.rawQuery(sql, null);
		
			if(cursor!=null && cursor.getCount()>0)
			{
				cursor.moveToFirst();
				
				Ecard ecard;
				
				while(!cursor.isAfterLast())
				{
					ecard = cursorToECards(cursor);
					list.add(ecard);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return list;
	}
	
	public List<Ecard> getECatPreview(int cat_id)
	{
		List<Ecard> list = new ArrayList<Ecard>();
		
		// No ORDER BY is given, so the list follows SQLite's row order. An exception leaves
		// whatever was already collected and is dropped without logging.
		String sql = "select * from ecards where cat_id="+cat_id;
		Cursor cursor = null;
		
		try
		{
			cursor = database.rawQuery(sql, null);
		
			if(cursor!=null && cursor.getCount()>0)
			{
				cursor.moveToFirst();
				
				Ecard ecard;
				
				while(!cursor.isAfterLast())
				{
					ecard = cursorToECards(cursor);
					list.add(ecard);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		catch(Exception e){}
		
		return list;
	}
	
	
	public ArrayList<CategoryImages> getCategory(int lang_id, int cat_type)
	{
		ArrayList<CategoryImages> catlist = new ArrayList<CategoryImages>();
		// Rows are sorted by imgon_top, cat_p and cat_id, all descending, so an imgon_top of 1
		// ranks above 0 whatever cat_p is. Ties go to the higher cat_p, then the higher cat_id.
		String query = "select * from category where cat_type= "+ cat_type + " and lang_id="+lang_id+" order by imgon_top desc,cat_p desc,cat_id desc";
		Cursor cur = database.rawQuery(query, null);
		cur.moveToFirst();
		CategoryImages cat;
		while(!cur.isAfterLast())
		{
			cat = cursorCategory(cur);
			catlist.add(cat);
			cur.moveToNext();
		}
		cur.close();
		return catlist;
	}
	
	public String getCategoryName(int cat_id)
	{
		String sql = "select cat_name from category where cat_id="+cat_id;
		Cursor cur = database.rawQuery(sql, null);
		// Assumes the category exists; with no matching row moveToFirst returns false and there is
		// no current row for getString.
		cur.moveToFirst();
		String cat_name = cur.getString(0);
		cur.close();
		return cat_name;
	}
	
	public ArrayList<String> getCatPreview(int cat_id)
	{
		ArrayList<String> list = new ArrayList<String>();
		String query = "select pre_path from image where cat_id="+cat_id+" order by img_id desc";
		Cursor cur = database.rawQuery(query, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			String pre = cur.getString(0);
			list.add(pre);
			cur.moveToNext();
		}
		cur.close();
		return list;
	}
	
	public ArrayList<String> getPreview(int lang_id)
	{
		ArrayList<String> list = new ArrayList<String>();
		// Overload of getPreview(): only pre_path, for at most the three highest img_id rows of
		// the language.
		String query = "select pre_path from image where lang_id="+lang_id+" order by img_id desc limit 3";
		Cursor cur = database.rawQuery(query, null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			String img = cur.getString(0);
			list.add(img);
			cur.moveToNext();
		}
		cur.close();
		return list;
	}
	
	
	public List<OnlineImages> langPreview(int lang_id)
	{
		List<OnlineImages> list = new ArrayList<OnlineImages>();
		
		// Like getImages but filtered by lang_id, with no limit.
		String query = "select * from image where lang_id="+lang_id+" order by img_id desc"; 
		Cursor cur = database.rawQuery(query, null);
		cur.moveToFirst();
		OnlineImages dobj;
		while(!cur.isAfterLast())
		{
			dobj = cursorImages(cur);
			list.add(dobj);
			cur.moveToNext();
		}
		cur.close();
		return list;
		
	}
	
	public ArrayList<OnlineImages> getCatImages(int cat_id)
	{
		ArrayList<OnlineImages> list = new ArrayList<OnlineImages>();
		// At most three rows; advancing the cursor before the add is harmless since img is already
		// built.
		String query = "select * from image where cat_id="+ cat_id + " order by img_id desc limit 3";
		Cursor cur = database.rawQuery(query, null);
		cur.moveToFirst();
		OnlineImages img;
		while(!cur.isAfterLast())
		{
			img = cursorImages(cur);
			cur.moveToNext();
			list.add(img);
		}
		cur.close();
		return list;
	}
	
	// DB methods for reccommended images
	public void addReccommendImages(int img_id, int server_id, String pre_path, String img_path, String uni_path)
	{
		// Only these five columns are written; cursorReccommendImage reads exactly these back.
		ContentValues cv = new ContentValues();
		cv.put("img_id", img_id);
		cv.put("server_id", server_id);
		cv.put("img_path", img_path);
		cv.put("pre_path", pre_path);
		cv.put("uni_path", uni_path);
		database.insert("recommand", null, cv);
	}
	
	public ArrayList<OnlineImages> getReccommend()
	{
		ArrayList<OnlineImages> list = new ArrayList<OnlineImages>();
		String query = "select * from recommand order by img_id desc";
		Cursor cur =database.rawQuery(query,null);
		cur.moveToFirst();
		OnlineImages uobj;
		while(!cur.isAfterLast())
		{
			uobj = cursorReccommendImage(cur);
			list.add(uobj);
			cur.moveToNext();
		}
		cur.close();
		return list;
	}
	
	public List<String> getReccPreview()
	{
		List<String> list = new ArrayList<String>();
		String query = "select pre_path from recommand order by img_id desc";
		Cursor cur =database.rawQuery(query,null);
		cur.moveToFirst();
		while(!cur.isAfterLast())
		{
			String img = cur.getString(0);
			list.add(img);
			cur.moveToNext();
		}
		cur.close();
		return list;
	}
	
	public int clearReccommend()
	{
		// A null where clause deletes every row; the return value is the number of rows removed.
		int flag = database.delete("recommand", null, null);
		return flag;
	}
	
	public long addFav(int server_id,int img_id, String pre_path, String img_path, String uni_path)
	{
		// Stays 0 only if insert throws; otherwise holds insert's result, the new row id or -1.
		long id = 0;
		ContentValues cv = new ContentValues();
		cv.put("server_id", server_id);
		cv.put("img_id", img_id);
		cv.put("pre_path", pre_path);
		cv.put("img_path", img_path);
		cv.put("uni_path", uni_path);
		try
		{
		   id = database.insert("favourite", null, cv);
		}
		catch(Exception e)
		{
			// Any exception from the insert shows this same duplicate message.
			Toast.makeText(context, "Already in favourite", Toast.LENGTH_SHORT).show();
		}
		return id;
	}
	
	public ArrayList<OnlineImages> getFav()
	{
		ArrayList<OnlineImages> list = new ArrayList<OnlineImages>();
		String query = "select * from favourite order by server_id desc";
		Cursor cur = database.rawQuery(query, null);
		cur.moveToFirst();
		OnlineImages obj;
		while(!cur.isAfterLast())
		{
			obj = cursorFav(cur);
			list.add(obj);
			cur.moveToNext();
		}
		cur.close();
		return list;
	}
	
	public void deteleFav(int server_id)
	{
		// Deletes every favourite with that server_id; the toast appears even when nothing
		// matched.
		database.delete("favourite", "server_id="+server_id, null);
		Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_LONG).show();
	}
	
	public void updateOnTop(int cat_id, int on_top,int cat_p)
	{
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("imgon_top", on_top);
			cv.put("cat_p", cat_p);
			// Rewrites the two columns getCategory sorts by, moving the category in later
			// listings; errors are printed and dropped.
			database.update("category", cv, "cat_id="+cat_id, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	/*     cursor Methods       */
	
	private OnlineImages cursorImages(Cursor c)
	{
		// Expects a row selected with * from image. A missing img_id throws
		// IllegalArgumentException via getColumnIndexOrThrow, while the other columns use
		// getColumnIndex.
		OnlineImages img = new OnlineImages();
		img.setImg_id(c.getInt(c.getColumnIndexOrThrow("img_id")));
		img.setCat_id(c.getInt(c.getColumnIndex("cat_id")));
		img.setImage(c.getString(c.getColumnIndex("img_path")));
		img.setDownload(c.getInt(c.getColumnIndex("download")));
		img.setRating(c.getInt(c.getColumnIndex("rating")));
		img.setPreview(c.getString(c.getColumnIndex("pre_path")));
		img.setUni_image(c.getString(c.getColumnIndex("uni_path")));
		img.setLang_id(c.getInt(c.getColumnIndex("lang_id")));
		img.setServer_id(c.getInt(c.getColumnIndex("server_id")));
		return img;
	}
	
	private CategoryImages cursorCategory(Cursor c)
	{
		// Only cat_id, cat_name and lang_id are copied; imgon_top, cat_p and cat_type are not.
		CategoryImages cat = new CategoryImages();
		cat.setCat_id(c.getInt(c.getColumnIndex("cat_id")));
		cat.setCat_name(c.getString(c.getColumnIndex("cat_name")));
		cat.setLang_id(c.getInt(c.getColumnIndex("lang_id")));
		return cat;
	}
	
	private OnlineImages cursorReccommendImage(Cursor c)
	{
		// For recommand rows; cat_id, lang_id, download and rating keep the object's defaults.
		OnlineImages img = new OnlineImages();
		img.setImg_id(c.getInt(c.getColumnIndex("img_id")));
		img.setServer_id(c.getInt(c.getColumnIndex("server_id")));
		img.setPreview(c.getString(c.getColumnIndex("pre_path")));
		img.setImage(c.getString(c.getColumnIndex("img_path")));
		img.setUni_image(c.getString(c.getColumnIndex("uni_path")));
		return img;
	}
	
	private OnlineImages cursorFav(Cursor c)
	{
		OnlineImages img = new OnlineImages();
		img.setImg_id(c.getInt(c.getColumnIndex("img_id")));
		img.setServer_id(c.getInt(c.getColumnIndex("server_id")));
		img.setPreview(c.getString(c.getColumnIndex("pre_path")));
		img.setImage(c.getString(c.getColumnIndex("img_path")));
		img.setUni_image(c.getString(c.getColumnIndex("uni_path")));
		return img;
	}
	
	private Ecard cursorToECards(Cursor cursor)
	{
		// Shared by getPreview() and getECatPreview to turn one ecards row into an Ecard.
		Ecard ecard = new Ecard();
		
		ecard.setEcard_id(cursor.getInt(cursor.getColumnIndex("e_id")));
		ecard.setCat_id(cursor.getInt(cursor.getColumnIndex("cat_id")));
		ecard.setEcard_gif(cursor.getString(cursor.getColumnIndex("gif_path")));
		ecard.setEcard_vid(cursor.getString(cursor.getColumnIndex("vid_path")));
		
		return ecard;
	}
	
}
