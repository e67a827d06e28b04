/*
 * Holds one recently viewed product read from RECENTLYPRODUCT; id starts at -1, is_saved at false,
 * and the text fields as empty text until the reader fills them.
 */
package com.valmefen.app.ticket.bean;

public class RecentlyProductsBean extends BaseBean
{
	public int id;
	public boolean is_saved;
	public String imageurl;
	public String price;
	public String delivery;
	public Long opentime;
	public String pageurl;
	public String productno;
	public String adultyn;
	
	public RecentlyProductsBean()
	{
		this.is_saved = false;
		this.id = -1;
		this.imageurl = "";
		this.price = "";
		this.delivery = "";
		this.pageurl = "";
		this.productno = "";
		this.adultyn = "";
	}
}
