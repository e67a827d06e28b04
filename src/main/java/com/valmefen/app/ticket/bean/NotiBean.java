/*
 * Holds the summary fields of one notification; every text field starts as empty text, and
 * msg_type, created and readtime keep Java's zero default.
 */
package com.valmefen.app.ticket.bean;

public class NotiBean
{
	public String app_id;
	public String mem_no;
	public int msg_type;
	public String title;
	public long created;
	public String date;
	public long readtime;
	public String msg_id;
	public String msg_yn;
	
	public NotiBean()
	{
		this.app_id = "";
		this.mem_no = "";
		this.title = "";
		this.date = "";
		this.msg_id = "";
		this.msg_yn = "";
	}

}
