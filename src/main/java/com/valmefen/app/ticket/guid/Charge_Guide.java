/*
 * super.onCreate runs first and then the layout is replaced with ticket_guide_step4, so the three
 * rows of this layout call this class's onTouch.
 */
package com.valmefen.app.ticket.guid;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.valmefen.app.ticket.R;

/**
 * The charge guide (GuidMainSub1's fourth row): the same screen as Reservation_Cancel_Guide, whose
 * three rows open the charge pages instead.
 */
public class Charge_Guide extends Reservation_Cancel_Guide {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_guide_step4);
		findViewById(R.id.linearLayout1).setOnTouchListener(this);
		findViewById(R.id.linearLayout2).setOnTouchListener(this);
		findViewById(R.id.linearLayout3).setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the press opens a page, so one touch starts one activity rather than one per move
		// event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Any view other than the first two rows maps to page 3; linearLayout2, for example,
			// gives charge_2.html.
			int page = v.getId() == R.id.linearLayout1 ? 1 : v.getId() == R.id.linearLayout2 ? 2 : 3;
			Intent intent = new Intent(this, GuidContentWeb.class);
			intent.putExtra("url", "http://m.shop.example/useInfo/charge_" + page + ".html");
			// Request code 9 comes back to onActivityResult when the page closes.
			startActivityForResult(intent, 9);
		}
		// Returning false leaves the touch unconsumed.
		return false;
	}
}
