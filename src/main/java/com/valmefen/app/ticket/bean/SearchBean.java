/*
 * Holds an id and title read from OPENPAGE; id is -1 until set.
 */
package com.valmefen.app.ticket.bean;

public class SearchBean extends BaseBean
{
	public int id;
	public String name;
	public String no;
	
	public SearchBean()
	{
		this.id = -1;
		this.name = "";
		this.no = "";
	}
}
