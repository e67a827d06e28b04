/*
 * Holds one OPENPAGE history row: category, category number and open time; id starts at -1 until a
 * reader sets it.
 */
package com.valmefen.app.ticket.bean;

public class MyHistoryBean extends BaseBean
{
	public int id;
	public String category;
	public String dispno;
	public Long time;
	
	public MyHistoryBean()
	{
		this.id = -1;
		this.category = "";
		this.dispno = "";
	}
}
