/*
 * Gives its bean subclasses a shared title field, which starts as empty text.
 */
package com.valmefen.app.ticket.bean;

public class BaseBean
{
	public String title;
	public BaseBean()
	{
		this.title = "";
	}

}
