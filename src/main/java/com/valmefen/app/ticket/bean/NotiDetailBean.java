/*
 * Holds one notification's full content and copies it through an Android Parcel so it can pass
 * between components. writeToParcel and readFromParcel must walk the fields in the same order.
 */
package com.valmefen.app.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NotiDetailBean implements Parcelable
{
	public String app_id;
	public String mem_no;
	public int msg_type;
	public long created;
	public String date;
	public long readtime;
	public String title;
	public String message;
	public String link;
	public String link_label;
	public String msg_id;
	
	/**
	 * String fields start as empty text; msg_type, created and readtime keep Java's zero default.
	 */
	public NotiDetailBean()
	{
		this.app_id = "";
		this.mem_no = "";
		this.date = "";
		this.title = "";
		this.message = "";
		this.link = "";
		this.link_label = "";
		this.msg_id = "";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order here is the read order in readFromParcel; a new field must go in at the
		// same place in both, or every later field is read from the wrong slot.
		dest.writeString(this.app_id);
		dest.writeString(this.mem_no);
		dest.writeInt(this.msg_type);
		dest.writeLong(this.created);
		dest.writeString(this.date);
		dest.writeLong(this.readtime);
		dest.writeString(this.title);
		dest.writeString(this.message);
		dest.writeString(this.link);
		dest.writeString(this.link_label);
		dest.writeString(this.msg_id);
	}
	
	public NotiDetailBean(Parcel in)
    {
        readFromParcel(in);
    }
	
	private void readFromParcel(Parcel in)
	{
		this.app_id = in.readString();
		this.mem_no = in.readString();
		this.msg_type = in.readInt();
		this.created = in.readLong();
		this.date = in.readString();
		this.readtime = in.readLong();
		this.title = in.readString();
		this.message = in.readString();
		this.link = in.readString();
		this.link_label = in.readString();
		this.msg_id = in.readString();
	}
	
	/**
	 * Android rebuilds instances through CREATOR: createFromParcel reads one bean, and newArray
	 * makes an empty array of the requested size.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public NotiDetailBean createFromParcel(Parcel in) {
        	
            return new NotiDetailBean(in);
        }

        public NotiDetailBean[] newArray(int size) {
        	
            return new NotiDetailBean[size];
        }

    };
}
