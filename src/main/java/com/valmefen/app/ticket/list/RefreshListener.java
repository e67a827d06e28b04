/*
 * Declares two no-argument callbacks, doRefresh and refreshFinished, neither of which returns a
 * value.
 */
package com.valmefen.app.ticket.list;

public interface RefreshListener {

	public void doRefresh();
	public void refreshFinished();
	
}
