/*
 * Holds one stored notification message as a plain value object with getters and setters. The
 * Cursor constructor copies the row the cursor currently points at, finding each column by the
 * names defined in Notimessage.
 */
package com.valmefen.app.ticket;

import android.database.Cursor;

import java.util.Date;

public class Notimessageinfo {
	private long _id;
	private String message;
	private int message_count;
	private int mtype;
	private int mkey;
	private int post_id;
	private int status;
	/**
	 * Kept as the raw long from the UPDATEDATE column; unlike createDate it is not wrapped in a
	 * Date.
	 */
	private long updateDate;
	private int noti_id;
	private Date createDate;
	private String title;
	public void set_id(long _id) {
		this._id = _id;
	}
	public long get_id() {
		return _id;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage_count(int message_count) {
		this.message_count = message_count;
	}
	public int getMessage_count() {
		return message_count;
	}
	public void setMtype(int mtype) {
		this.mtype = mtype;
	}
	public int getMtype() {
		return mtype;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	public void setMkey(int mkey) {
		this.mkey = mkey;
	}
	public int getMkey() {
		return mkey;
	}
	public void setPost_id(int post_id) {
		this.post_id = post_id;
	}
	public int getPost_id() {
		return post_id;
	}
	public void setNoti_id(int noti_id) {
		this.noti_id = noti_id;
	}
	public int getNoti_id() {
		return noti_id;
	}
	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}
	public long getUpdateDate() {
		return updateDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public Date getCreateDate() {
		return createDate;
	}
	/**
	 * The cursor must already be on a row, since the constructor does not move it. It must also
	 * contain every column looked up below, because getColumnIndex returns -1 for a name the
	 * cursor lacks.
	 */
	public Notimessageinfo(Cursor c) {
        for (int i = 0; i < c.getColumnCount(); i++) {
        }
        this._id = c.getLong(c.getColumnIndex(Notimessage._ID));
        this.message = c.getString(c.getColumnIndex(Notimessage.MESSAGE));
        this.message_count = c.getInt(c.getColumnIndex(Notimessage.MESSAGE_COUNT));
        this.mtype =  c.getInt(c.getColumnIndex(Notimessage.MTYPE));
        this.mkey =  c.getInt(c.getColumnIndex(Notimessage.MKEY));
        this.post_id =  c.getInt(c.getColumnIndex(Notimessage.POSTID));
        this.status =  c.getInt(c.getColumnIndex(Notimessage.STATUS));
        this.updateDate = c.getLong(c.getColumnIndex(Notimessage.UPDATEDATE));
        this.noti_id =  c.getInt(c.getColumnIndex(Notimessage.NOTI_ID));
        // CREATEDATE is read as a long and wrapped in a Date, so the stored value is taken as
        // milliseconds since the epoch.
        this.createDate =  new Date(c.getLong(c.getColumnIndex(Notimessage.CREATEDATE)));
        this.title = c.getString(c.getColumnIndex(Notimessage.TITLE));
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	
}
