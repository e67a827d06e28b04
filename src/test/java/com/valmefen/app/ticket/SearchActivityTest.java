/*
 * Robolectric tests of SearchActivity: typing and submitting a keyword, the history,
 * popular-keyword and viewed-product tabs, row taps, deleting rows or whole lists after a
 * confirmation dialog, the banner pager, typed suggestions, back handling, and the voice path
 * through SearchResultList. Tests seed rows through the db field, open a fresh screen with open(),
 * and end either on the list contents or on the MainWebActivity intent that assertOpened compares
 * with a URL from searchUrl. The helpers list() and confirm() idle the main looper before reading
 * or after answering, so the checks rely on the order click, looper pass, read.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.service.MessengerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * JUnit builds a new test instance for each test method, so this DbManager is made afresh per
	 * test; tests use it to seed history and viewed products before open() and to check afterwards
	 * what the screen stored or deleted.
	 */
	DbManager db = new DbManager(RuntimeEnvironment.getApplication());

	/** Opens the search as the home screen does (its image loader ready; INDEX 2 from footershare). */
	SearchActivity open(int index) throws Exception {
		// The image loader and the messenger service are ready before the activity is built, so
		// whatever the screen does during setup() finds them in place.
		InterParkTicketApplication.initImageLoader(RuntimeEnvironment.getApplication());
		Launch.bindMessengerService();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
		// Only a positive index becomes the INDEX extra; open(0) starts with no extra and the
		// tests then find the history tab showing, while open(2) shows the viewed products.
		if (index > 0) {
			intent.putExtra("INDEX", index);
		}
		// setup() drives the activity through create, start, postCreate, resume and visible, so
		// its views exist before the helpers read them.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		// Waits through Launch.settle so work the screen started during setup can finish before
		// the test reads it.
		Launch.settle(1000);
		return search;
	}

	static ListView list(Activity a) {
		// Idles the main looper first so pending adapter and layout work has reached the list; the
		// list is the first child of llListViewArea, and tests fetch it again after each tab click
		// rather than keep an old reference.
		ShadowLooper.idleMainLooper();
		return (ListView) ((LinearLayout) a.findViewById(R.id.llListViewArea)).getChildAt(0);
	}

	static String text(ListView list, int row, int id) {
		// getChildAt counts header views too, so row numbers match data rows only when the list
		// has no header, as the tests with seeded rows assert.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	static void assertOpened(Activity a, String url) {
		// Takes the next started activity off the shadow's queue, so each call checks one launch
		// and a second call sees the following one; the search screen must also be finishing once
		// it has opened the web page.
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(MainWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(url, web.getStringExtra("url"));
		assertTrue(a.isFinishing());
	}

	static String searchUrl(String keyword) {
		// Uri.encode percent-encodes the keyword as UTF-8 and turns a space into %20, so "오페라의 유령"
		// becomes its encoded Hangul with %20 between the two words.
		return "http://m.ticket.example/search/list.html?srch=" + Uri.encode(keyword);
	}

	static void confirm(String message) {
		// Works on the newest alert dialog only, so it must follow the action that raised it;
		// idling after the positive click lets the delete and its toast run before the caller
		// asserts.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The width of the image the loader put in the view (its placeholders are no server image). */
	static int loadedWidth(View image) {
		// Throws ClassCastException while the view holds a drawable that is not a BitmapDrawable;
		// callers settle first and compare the width with the size they expect of the loaded
		// image.
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void aTypedKeywordIsSearchedAndKept() throws Exception {
		SearchActivity search = open(0);
		// Tapping the search icon with an empty box must start nothing.
		search.findViewById(R.id.ivSearch).performClick();
		assertNull(shadowOf(search).getNextStartedActivity());
		EditText box = (EditText) search.findViewById(R.id.etSearch);
		box.setText("캣츠");
		// The keyboard's search action submits the box just as the icon does.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertOpened(search, searchUrl("캣츠"));

		// A second screen, so this keyword goes through the icon instead.
		search = open(0);
		((EditText) search.findViewById(R.id.etSearch)).setText("오페라의 유령");
		search.findViewById(R.id.ivSearch).performClick();
		assertOpened(search, searchUrl("오페라의 유령"));
		// History comes back newest first: the second keyword at index 0, the first at index 1.
		assertEquals("오페라의 유령", db.querySearchList().get(0).title);
		assertEquals("캣츠", db.querySearchList().get(1).title);
	}

	@Test
	public void theTabsListHistoryPopularKeywordsAndViewedProducts() throws Exception {
		// With nothing stored the history list shows one header view; once rows exist it shows
		// none, which lets text() address data rows from 0.
		assertEquals(1, list(open(0)).getHeaderViewsCount());
		// The last argument orders the history: 레미제라블, stored with 2, is listed above 캣츠, stored
		// with 1.
		db.insertOpenPage("캣츠", "검색", "", 1L);
		db.insertOpenPage("레미제라블", "검색", "", 2L);
		db.insertRecentlyProduct("http://img.ticketsite.example/poster1.png", "50,000원", "무료배송", "뮤지컬 캣츠",
				"http://m.ticket.example/goods/1.html", "P1", 3L, "N");
		SearchActivity search = open(0);
		ListView list = list(search);
		assertEquals(0, list.getHeaderViewsCount());
		assertEquals("레미제라블", text(list, 0, R.id.tvSearch));
		assertEquals("캣츠", text(list, 1, R.id.tvSearch));

		// The popular tab holds five keywords, first 뮤지컬 and last 연극.
		search.findViewById(R.id.btnPopularity).performClick();
		list = list(search);
		assertEquals(5, list.getCount());
		assertEquals("뮤지컬", text(list, 0, R.id.tvSearch));
		assertEquals("연극", text(list, 4, R.id.tvSearch));

		search.findViewById(R.id.btnRecentlyitem).performClick();
		list = list(search);
		assertEquals("뮤지컬 캣츠", text(list, 0, R.id.tvTitle));
		assertEquals("50,000원", text(list, 0, R.id.tvPrice));
		assertEquals("무료배송", text(list, 0, R.id.tvDelivery));
		// The poster arrives after the list is drawn, so the test waits and takes a fresh list
		// before reading the loaded image's width.
		Launch.settle(2000);
		assertEquals(12, loadedWidth(list(search).getChildAt(0).findViewById(R.id.ivProduct)));
	}

	/** A screen registered with the service as Ranking registers. */
	static Messenger register(MessengerService service, final ArrayList<Integer> whats) throws Exception {
		Message register = Message.obtain(null, MessengerService.MSG_REGISTER_CLIENT);
		// Replies are handled on the main looper and recorded only as their what codes, so a test
		// can check which kinds of message reached this client.
		register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				whats.add(msg.what);
			}
		});
		new Messenger(service.onBind(new Intent())).send(register);
		return register.replyTo;
	}

	@Test
	public void thePopularKeywordsGoToTheSearchAloneAndTheOtherScreensStayRegistered() throws Exception {
		// Built by hand instead of with open() so that another client, registered as Ranking
		// registers, is known to the service before the search starts.
		InterParkTicketApplication.initImageLoader(RuntimeEnvironment.getApplication());
		MessengerService service = Launch.bindMessengerService();
		ArrayList<Integer> ranking = new ArrayList<Integer>();
		register(service, ranking);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
		Launch.settle(1000);
		search.findViewById(R.id.btnPopularity).performClick();
		assertEquals(5, list(search).getCount());
		// The popular keywords reach the search screen, but no POPULARITY_SEARCH message goes to
		// the other registered client.
		assertFalse(ranking.contains(MessengerService.POPULARITY_SEARCH));
		ranking.clear();
		// Registering one more client afterwards sends MSG_REGISTER_CLIENT to the first, showing
		// it is still in the service's client list.
		register(service, new ArrayList<Integer>());
		Launch.settle(1000);
		assertTrue(ranking.contains(MessengerService.MSG_REGISTER_CLIENT));
	}

	@Test
	public void aTappedRowIsSearchedOrOpened() throws Exception {
		db.insertOpenPage("캣츠", "검색", "", 1L);
		// An empty image URL is enough here, since only the row's link is used.
		db.insertRecentlyProduct("", "50,000원", "무료배송", "뮤지컬 캣츠", "http://m.ticket.example/goods/1.html", "P1", 3L, "N");
		SearchActivity search = open(0);
		// Row 0 of the default history tab is the stored keyword, and a tap searches it.
		shadowOf(list(search)).performItemClick(0);
		assertOpened(search, searchUrl("캣츠"));

		search = open(0);
		search.findViewById(R.id.btnPopularity).performClick();
		// On the popular tab row 1 is 캣츠, so its tap opens the same search URL.
		shadowOf(list(search)).performItemClick(1);
		assertOpened(search, searchUrl("캣츠"));

		search = open(2);
		// On the viewed-products tab a tap opens the product's own page, not a search.
		shadowOf(list(search)).performItemClick(0);
		assertOpened(search, "http://m.ticket.example/goods/1.html");
	}

	@Test
	public void rowsAndWholeListsAreDeletedAfterAsking() throws Exception {
		db.insertOpenPage("캣츠", "검색", "", 1L);
		db.insertOpenPage("레미제라블", "검색", "", 2L);
		db.insertRecentlyProduct("", "50,000원", "무료배송", "뮤지컬 캣츠", "http://m.ticket.example/goods/1.html", "P1", 3L, "N");
		db.insertRecentlyProduct("", "30,000원", "", "콘서트 투어", "http://m.ticket.example/goods/2.html", "P2", 4L, "N");
		SearchActivity search = open(0);
		// Row 0 is 레미제라블, the newer entry; the next lines type into the box while its dialog is
		// open and wait, and the confirmation must still name that row.
		list(search).getChildAt(0).findViewById(R.id.ivDel).performClick();
		((EditText) search.findViewById(R.id.etSearch)).setText("뮤지컬");
		Launch.settle(1000);
		confirm("'레미제라블'을(를) 삭제하시겠습니까?");
		assertEquals("'레미제라블'가 삭제되었습니다.", ShadowToast.getTextOfLatestToast());
		// After the delete, 캣츠 moves up to row 0.
		assertEquals("캣츠", text(list(search), 0, R.id.tvSearch));
		// the history tab is still the one shown, so delete-all offers the history, not the products
		search.findViewById(R.id.deleteallbutton).performClick();
		confirm("검색 기록을 모두 삭제하시겠습니까?");
		// Delete-all on the history leaves both viewed products in place.
		assertEquals(2, db.queryRecentlyProduct().size());
		// With the history tab selected explicitly, delete-all again asks about history and this
		// time clears it.
		search.findViewById(R.id.btnRecently).performClick();
		search.findViewById(R.id.deleteallbutton).performClick();
		confirm("검색 기록을 모두 삭제하시겠습니까?");
		assertEquals("모든 검색기록이 삭제되었습니다.", ShadowToast.getTextOfLatestToast());
		// querySearchList returns null, not an empty list, once no history is left, whereas
		// queryRecentlyProduct returns an empty list.
		assertNull(db.querySearchList());

		search.findViewById(R.id.btnRecentlyitem).performClick();
		// Row 0 of the products tab is 콘서트 투어, stored with the larger ordering value 4.
		list(search).getChildAt(0).findViewById(R.id.ivDel).performClick();
		confirm("'콘서트 투어'을(를) 삭제하시겠습니까?");
		assertEquals("'콘서트 투어'가 삭제되었습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals("뮤지컬 캣츠", text(list(search), 0, R.id.tvTitle));
		// Delete-all from the products tab asks about and clears the viewed products.
		search.findViewById(R.id.deleteallbutton).performClick();
		confirm("최근본 상품 기록을 모두 삭제하시겠습니까?");
		assertEquals("모든 최근 본 상품 삭제되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(db.queryRecentlyProduct().isEmpty());
	}

	@Test
	public void theSearchBannersPageAndOpenTheirLinks() throws Exception {
		// Before the service has sent banners the banner area is GONE.
		assertEquals(View.GONE, open(0).findViewById(R.id.bannerlayout).getVisibility());
		MessengerService service = Launch.bindMessengerService();
		// After the service handles BANNER_IMG, a newly opened search shows the banner area and
		// indicator, with one pager page per entry of the application's banner_dataList1.
		new Messenger(service.onBind(new Intent())).send(Message.obtain(null, MessengerService.BANNER_IMG));
		Launch.settle(1000);

		SearchActivity search = open(0);
		assertEquals(View.VISIBLE, search.findViewById(R.id.bannerlayout).getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.subindicator).getVisibility());
		ViewPager pager = (ViewPager) search.findViewById(R.id.subviewpager);
		assertEquals(((InterParkTicketApplication) search.getApplication()).banner_dataList1.size(), pager.getAdapter().getCount());
		Launch.settle(2000);
		HashSet<String> links = new HashSet<String>();
		// Walks the pages the pager has created as child views; each image is checked once loaded
		// and then tapped, and the links go into a set so page order does not matter.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i).findViewById(R.id.banerimageView1);
			assertEquals(32, loadedWidth(page));
			page.performClick();
			links.add(shadowOf(search).getNextStartedActivity().getStringExtra("url"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("http://m.ticketsite.example/sale/concert.html",
				"http://m.ticketsite.example/sale/classic.html")), links);
	}

	@Test
	public void backReturnsIsBackAndTheBackButtonCloses() throws Exception {
		SearchActivity search = open(0);
		// The hardware back key sets RESULT_OK with isBack true in the result intent, while the
		// back button below is only checked to finish the screen.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertTrue(shadowOf(search).getResultIntent().getBooleanExtra("isBack", false));

		search = open(0);
		search.findViewById(R.id.backbutton).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void typingShowsSuggestionsThatSearchWhenTapped() throws Exception {
		SearchActivity search = open(0);
		((EditText) search.findViewById(R.id.etSearch)).setText("뮤지컬");
		// Suggestions appear some time after typing, so the test waits before reading the category
		// row and the suggestion list.
		Launch.settle(2000);
		ViewGroup categories = (ViewGroup) search.findViewById(R.id.llAutoAcateArea);
		assertEquals(View.VISIBLE, search.findViewById(R.id.tvAutoCateTitle).getVisibility());
		assertEquals("뮤지컬 > 라이선스", ((TextView) categories.getChildAt(0).findViewById(R.id.tvCate0)).getText().toString());
		ListView suggestions = (ListView) search.findViewById(R.id.lvSearch);
		assertEquals(3, suggestions.getCount());
		// Tapping suggestion 2 searches that suggestion's full text.
		shadowOf(suggestions).performItemClick(2);
		assertOpened(search, searchUrl("뮤지컬 레미제라블"));

		search = open(0);
		((EditText) search.findViewById(R.id.etSearch)).setText("뮤지컬");
		Launch.settle(2000);
		((ViewGroup) search.findViewById(R.id.llAutoAcateArea)).getChildAt(0).performClick();
		// Tapping the category row searches the typed keyword itself, not the category label.
		assertOpened(search, searchUrl("뮤지컬"));
	}

	@Test
	public void theVoiceSearchOpensTheBestPhrase() throws Exception {
		// SearchResultList reads the phrases from the "reuslt" extra and searches the first one,
		// 캣츠, as the URL check shows.
		Intent voice = new Intent(RuntimeEnvironment.getApplication(), SearchResultList.class)
				.putStringArrayListExtra("reuslt", new ArrayList<String>(Arrays.asList("캣츠", "캐츠")));
		assertOpened(Robolectric.buildActivity(SearchResultList.class, voice).setup().get(), searchUrl("캣츠"));
	}
}
