/*
 * Holds one contact entry, matches it against a typed search word, and copies its text fields
 * through an Android Parcel.
 */
package com.valmefen.app.ticket.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanFriendParcelable implements Parcelable
{
	public String id;
	public String name;
	public String phone;
	public String mem_no;
	public String profile_img;
	public String mem_desc;
	public boolean is_checked;
	
	public BeanFriendParcelable()
	{
		this.is_checked = false;
		this.id = "";
		this.name = "";
		this.phone = "";
		this.mem_no = "";
		this.profile_img = "";
		this.mem_desc = "";
	}
	
	/**
	 * True when either WordUtils check passes, when word appears anywhere in the name ignoring
	 * case, or when it appears in the phone text. E.g. name "Kim" and word "im" match through the
	 * upper-cased indexOf, whatever the WordUtils checks return.
	 */
	public boolean isThis(String word)
    {
    	boolean bResult = false;
    	
    	if(WordUtils.isInitialSound(this.name, word) || WordUtils.isHangulInitialSound(this.name,word) || this.name.toUpperCase().indexOf(word.toUpperCase()) >= 0 || this.phone.indexOf(word) >= 0)
    	{
    		bResult = true;
    	}
    	
    	return bResult;
    }
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// is_checked is not written, so a bean rebuilt from a parcel has it false; the six strings
		// must stay in the same order as in readFromParcel.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.phone);
		dest.writeString(this.mem_no);
		dest.writeString(this.profile_img);
		dest.writeString(this.mem_desc);
	}
	
	public BeanFriendParcelable(Parcel in)
    {
        readFromParcel(in);
    }
	
	private void readFromParcel(Parcel in)
	{
		this.id = in.readString();
		this.name = in.readString();
		this.phone = in.readString();
		this.mem_no = in.readString();
		this.profile_img = in.readString();
		this.mem_desc = in.readString();
	}
	
	/**
	 * Android rebuilds instances through CREATOR: one bean per createFromParcel call, or an empty
	 * array of the requested size from newArray.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public BeanFriendParcelable createFromParcel(Parcel in) {
            return new BeanFriendParcelable(in);
        }

        public BeanFriendParcelable[] newArray(int size) {
            return new BeanFriendParcelable[size];
        }

    };
}
