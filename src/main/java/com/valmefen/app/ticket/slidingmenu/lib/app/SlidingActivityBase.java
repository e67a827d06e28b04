/*
 * Contract for an activity that hosts a SlidingMenu. It lets the activity set the behind view by
 * id, by View or by View with params, show or toggle either menu, and enable sliding of the action
 * bar.
 */
package com.valmefen.app.ticket.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.valmefen.app.ticket.slidingmenu.lib.SlidingMenu;

public interface SlidingActivityBase {

	public void setBehindContentView(int id);

	public void setBehindContentView(View v);

	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	public SlidingMenu getSlidingMenu();

	public void showContent();
	
	public void showMenu();
	
	public void showSecondaryMenu();
	
	public void leftMenuToggle();
	
	public void rightMenuToggle();
	
	public void setSlidingActionBarEnabled(boolean enabled);

}
