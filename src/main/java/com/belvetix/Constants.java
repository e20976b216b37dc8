/*
 * Holds app-wide settings and shared state: database file names and folder, a fixed schema
 * version, intent extra keys, the lastid field and static lists.
 */
package com.belvetix;

import java.util.ArrayList;

public final class Constants 
{	
	
		 public static final int DATABASE_VERSION = 1;
		 public static String SMSDB = "sms.db";
		 public static String IMAGEDB = "images.db";
		 public static String DATABASE_PATH = "/data/data/com.belvetix/databases" ;
		 
		 public static class Config {
		        public static final boolean DEVELOPER_MODE = false;
		    }
		 
		 /**
		  * These static lists are mutable and shared, so every screen touching them sees the same
		  * contents for the process's lifetime.
		  */
		 public static ArrayList<OnlineImages> list = new ArrayList<OnlineImages>();
		 public static ArrayList<CategoryImages> cat_list = new ArrayList<CategoryImages>();
		 public static ArrayList<String> delList = new ArrayList<String>();
		 public static ArrayList<Favourites> fav_list = new ArrayList<Favourites>();
		 
		 public static class Extra {
		        public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		        public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
		    }
		 
		 public static int lastid = 312;
		 
}
