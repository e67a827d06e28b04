/*
 * Defines the content URIs and column names for stored notification messages under the app's
 * provider authority. Implementing BaseColumns adds the _ID column that Notimessageinfo reads. The
 * two URI constants separate the message collection path "notimessage" from the "notimessageid"
 * path.
 */
package com.valmefen.app.ticket;

import android.net.Uri;
import android.provider.BaseColumns;

public class Notimessage implements BaseColumns{
	public static final String AUTHORITY =
		      "com.valmefen.app.ticket";
	public static final Uri CONTENT_URI =
		      Uri.parse("content://" + AUTHORITY);
	public static final String NOTIMESSAGE_AUTHORITY = 
			"com.valmefen.app.ticket/notimessage";
	public static final String NOTIMESSAGE_AUTHORITYID = 
			"com.valmefen.app.ticket/notimessageid";	
	public static final Uri NOTIMESSAGE_CONTENT_URI = 
			Uri.parse("content://" + NOTIMESSAGE_AUTHORITY);
	public static final Uri NOTIMESSAGE_CONTENTID_URI = 
			Uri.parse("content://" + NOTIMESSAGE_AUTHORITYID);
	/**
	 * Table name; the column constants below are the names Notimessageinfo looks up in a cursor
	 * row.
	 */
	public static final String TABLE = "NOTIMESSAGE";
	public static final String MESSAGE = "message";
	public static final String MESSAGE_COUNT = "message_count";
	public static final String TITLE = "title";
	public static final String MTYPE = "mtype";
	public static final String MKEY = "mkey";
	public static final String TARGETURL = "targeturl";
	public static final String POSTID = "post_id";
	public static final String STATUS = "status";
	public static final String UPDATEDATE = "updatedate";
	public static final String NOTI_ID = "noti_id";
	public static final String CREATEDATE = "createdate";
	public static final String LKEY = "lkey";
	
}
