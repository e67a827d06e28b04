/*
 * Opens the app's local SQLite file and creates five tables on first use: notices, app version
 * records, opened pages, recently viewed products and notification messages. Column names for the
 * first four come from Config constants, while NOTIMESSAGE spells its columns out. Callers share
 * one helper through getInstance. When the schema version changes, onUpgrade drops only NOTI and
 * VERSION and then reruns onCreate, whose IF NOT EXISTS clauses leave the other three tables with
 * their existing rows and layout.
 */
package com.valmefen.app.ticket.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valmefen.app.ticket.util.Config;

public class DbManagerHelper extends SQLiteOpenHelper {

	/**
	 * Stays null until the first getInstance call creates the shared helper.
	 */
	private static DbManagerHelper sSingleton = null;
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except the id is declared not null, so each insert must supply all four
		// text values.
		db.execSQL("CREATE TABLE IF NOT EXISTS NOTI (" 
                + Config.NotiID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
                + Config.NotiNum + " text not null, " 
                + Config.NotiTitle+ " text not null, "
                + Config.IsRead +" text not null, "
                + Config.Type +" text not null )"
                );
		
		// 버전 정보 관련 테이블
		db.execSQL("CREATE TABLE IF NOT EXISTS VERSION (" 
                + Config.NotiID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
                + Config.PkgName + " text not null, " 
                + Config.AppName+ " text not null, "
                + Config.Version +" text not null, "
                + Config.Date +" text not null )"
                );
		
		// openPage 
		db.execSQL("CREATE TABLE IF NOT EXISTS OPENPAGE (" 
                + Config.OPENPAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
                + Config.OPENPAGE_PRODUCT_NAME + " text not null, " 
                + Config.OPENPAGE_CATEGORY+ " text not null, "
                + Config.OPENPAGE_CATEGORY_NO +" text not null, "
                + Config.OPENPAGE_TIME +" LONG )"
                );
		
		// The time column is declared LONG, which SQLite gives numeric affinity. Unlike the text
		// columns it may be left null.
		db.execSQL("CREATE TABLE IF NOT EXISTS RECENTLYPRODUCT (" 
                + Config.RECENTLY_PRODUCT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
                + Config.RECENTLY_IMAGEURL + " text not null, " 
                + Config.RECENTLY_TITLE + " text not null, " 
                + Config.RECENTLY_PRICE+ " text not null, "
                + Config.RECENTLY_DELIVERY +" text not null, "
                + Config.RECENTLY_PAGEURL +" text not null, "
                + Config.RECENTLY_PRODUCT_NO +" text not null, "
                + Config.RECENTLY_TIME +" LONG )"
                );
		
		// Dates and counts are stored as INTEGER here. The status column gets 0 when an insert
		// leaves it out.
		db.execSQL("CREATE TABLE IF NOT EXISTS NOTIMESSAGE  (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , message TEXT,targeturl TEXT,updatedate INTEGER, title TEXT,message_count INTEGER, mtype INTEGER,post_id INTEGER, createdate INTEGER, noti_id INTEGER, status INTEGER NOT NULL DEFAULT 0,mkey INTEGER );" 
                );

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Every stored notice and version row is lost at this point, and onCreate then rebuilds
		// these two tables empty.
		db.execSQL("DROP TABLE NOTI");
		db.execSQL("DROP TABLE VERSION");
		
		// Because onCreate uses IF NOT EXISTS, the OPENPAGE, RECENTLYPRODUCT and NOTIMESSAGE
		// tables that are still present are left untouched.
		onCreate(db);
		
	}
	
	public DbManagerHelper(Context context)
    {
        // The database file is NOTI.db at schema version 4. Raising this number makes onUpgrade
        // run on installs that have an older file.
        super(context, "NOTI.db", null, 4);
    }
 
	/**
	 * The method is synchronized so that two threads cannot both see null and build two helpers.
	 * The first caller's context is the one kept, and later contexts are ignored.
	 */
	public synchronized  static DbManagerHelper getInstance(Context context)
    {
        if(sSingleton == null)
        {
            sSingleton = new DbManagerHelper(context);
        }
        return sSingleton;
    }
}
