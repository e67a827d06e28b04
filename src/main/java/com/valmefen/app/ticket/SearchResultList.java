package com.valmefen.app.ticket;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Voice search: opens the search list page for the recognizer's best phrase (extra "reuslt"),
 * as SearchActivity does for a typed keyword.
 */
public class SearchResultList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> results = getIntent().getStringArrayListExtra("reuslt");
		if (results != null && !results.isEmpty()) {
			String title = results.get(0);
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("keyword", title);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/search/list.html?srch=" + Uri.encode(title));
			intent.putExtra("param", "");
			startActivity(intent);
		}
		finish();
	}
}
