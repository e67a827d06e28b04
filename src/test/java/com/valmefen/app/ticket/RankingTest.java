/*
 * Drives the Ranking home screen through its intro, category tabs, poster gallery, banner flipper,
 * notice ticker, search, footer, bottom tabs, app links, push notices and dialogs. Screens are
 * built through open, which binds the messenger service first and records the controller in
 * started. close then tears every screen down and resets the reply set with variant(null). start
 * adds a 3000 ms settle so the intro and first replies finish before assertions. Outgoing
 * navigation is read from the shadow's started intents, and assertWeb checks the MobileWeb extras
 * method, url, param and menuindex.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valmefen.app.ticket.service.MessengerService;
import com.valmefen.security.SeedSecurity;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Dialogs are made as Android makes them (onCreateDialog(int, Bundle)), and bitmaps are decoded
 * natively, so a poster not yet downloaded decodes to null as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankingTest {

	/**
	 * The base that the bottom tabs, search and the open guide add their page paths to.
	 */
	static final String BOX = "http://mobile.boxoffice.example/";
	/**
	 * Holds the controller of every screen a test built, so close can tear each one down; a test
	 * that rebuilds a screen swaps its entry.
	 */
	ArrayList<ActivityController<Ranking>> started = new ArrayList<ActivityController<Ranking>>();

	/** Stops the notice tickers and the stand-in server's reply set. */
	@After
	public void close() throws Exception {
		for (ActivityController<Ranking> c : started) {
			c.pause().stop().destroy();
		}
		// Resetting the reply set here keeps a set chosen by one test from reaching the next.
		variant(null);
	}

	static void variant(String set) throws Exception {
		// Opening the URL sends a request that names a reply set, or the default when set is null;
		// the response body is closed unread.
		new URL("http://app.ticketsite.example/stub/variant" + (set == null ? "" : "?name=" + set)).openStream().close();
	}

	ActivityController<Ranking> open(Intent intent) {
		// Binding comes before setup; beforeTheServiceConnects builds Ranking without this call to
		// cover a screen that has no connection.
		Launch.bindMessengerService();
		ActivityController<Ranking> c = Robolectric.buildActivity(Ranking.class, intent).setup();
		started.add(c);
		return c;
	}

	/** Started as the launcher would, after the intro and the service's first replies. */
	Ranking start(Intent intent) throws Exception {
		Ranking ranking = open(intent).get();
		Launch.settle(3000);
		return ranking;
	}

	/** A finger put down at x and lifted at upX, as Ranking's touch listeners see it. */
	static void touch(View v, float x, float upX) {
		// Down at 100 and up at 50 moves the banners forward, down at 50 and up at 100 moves them
		// back, and equal x is a tap, as bannersSwipeOpenTheirLinksAndClose shows.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, 0, 0));
	}

	static void touch(View v) {
		// Equal down and up positions make a tap.
		touch(v, 0, 0);
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static void press(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the button's posted handler run before the test asserts.
		ShadowLooper.idleMainLooper();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static int res(Drawable d) {
		// Compares drawables by the resource id they were created from.
		return shadowOf(d).getCreatedFromResId();
	}

	static void member(String memNo) {
		((InterParkTicketApplication) RuntimeEnvironment.getApplication()).setUserInfo("tester", "김테스트",
				URLEncoder.encode(new SeedSecurity("YOUR_SEED_KEY").encrypt(memNo)), 1985, true, "TMemId=tester");
	}

	static void assertWeb(Intent web, String method, String url, String param, int menuindex) {
		assertEquals(MobileWeb.class.getName(), web.getComponent().getClassName());
		assertEquals(method, web.getStringExtra("method"));
		assertEquals(url, web.getStringExtra("url"));
		assertEquals(param, web.getStringExtra("param"));
		// menuindex defaults to -1 here, so an intent that has none, such as the my page one, is
		// checked with -1.
		assertEquals(menuindex, web.getIntExtra("menuindex", -1));
	}

	@Test
	public void startPlaysTheIntroWithTheServiceAndWithoutNetworkTheErrorCloses() throws Exception {
		// Built without start, so the intro is still visible and the content is still hidden.
		Ranking ranking = open(new Intent()).get();
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.mainIntroView).getVisibility());
		assertEquals(View.GONE, ranking.findViewById(R.id.LinearLayout03).getVisibility());
		// Exactly one service connection is bound by the time setup returns.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
		Launch.settle(3000);
		assertEquals(View.GONE, ranking.findViewById(R.id.mainIntroView).getVisibility());
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.LinearLayout03).getVisibility());
		assertEquals("여름 콘서트", text(ranking, R.id.RankText));

		Context app = RuntimeEnvironment.getApplication();
		// With no active network, the new screen shows the network error dialog at once, and its
		// OK finishes the screen.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// This screen is not added to started, so close does not tear it down.
		Ranking offline = Robolectric.buildActivity(Ranking.class, new Intent()).setup().get();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("네트웍을 사용할 수 없어 프로그램을 종료합니다. \n네트웍 설정을 확인하세요.", shadowOf(error).getMessage().toString());
		press(error);
		assertTrue(offline.isFinishing());
	}

	@Test
	public void aTabShowsItsCategoryRankingAndTheCentredPosterOpensItsGoods() throws Exception {
		Ranking ranking = start(new Intent());
		// After button3 and a 500 ms settle, the gallery shows that category's two posters.
		touch(ranking.findViewById(R.id.button3));
		Launch.settle(500);
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.GalleryViewMain).getVisibility());
		Gallery cover = (Gallery) ranking.findViewById(R.id.gallery1);
		assertEquals(2, cover.getCount());
		ImageView poster = (ImageView) ((ViewGroup) cover.getSelectedView()).getChildAt(0);
		assertEquals(12, ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth());
		assertEquals("뮤지컬 캣츠", text(ranking, R.id.RankText));

		// Selecting item 1 updates the title, place, star icon, rank image and step backgrounds
		// once the selection settles.
		cover.setSelection(1);
		Launch.settle(300);
		assertEquals("뮤지컬 레미제라블", text(ranking, R.id.RankText));
		assertEquals("샘플극장", text(ranking, R.id.locationview));
		assertEquals(R.drawable.icon_star_red04, res(((TextView) ranking.findViewById(R.id.locationview)).getCompoundDrawables()[2]));
		assertEquals(R.drawable.rank_02, res(((ImageView) ranking.findViewById(R.id.rankimagview)).getDrawable()));
		assertEquals(R.drawable.ranking_step_now, res(ranking.findViewById(R.id.imageView3).getBackground()));
		assertEquals(R.drawable.ranking_step9, res(ranking.findViewById(R.id.imageView2).getBackground()));

		// Clicking the centred poster posts its goods code to MobileWeb with an empty PAGE and
		// menuindex 0.
		cover.performItemClick(cover.getSelectedView(), 1, 1);
		assertWeb(next(ranking), "POST", "http://m.ticket.example/contents/goods_info.html", "GOODS_CODE=24000002&PAGE=", 0);
	}

	@Test
	public void bannersSwipeOpenTheirLinksAndClose() throws Exception {
		Ranking ranking = start(new Intent());
		ViewFlipper switcher = (ViewFlipper) ranking.findViewById(R.id.switcher);
		// With five children, inDot5 is shown and inDot6 is hidden.
		assertEquals(5, switcher.getChildCount());
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.inDot5).getVisibility());
		assertEquals(View.GONE, ranking.findViewById(R.id.inDot6).getVisibility());
		touch(switcher.getCurrentView(), 100, 50);
		touch(switcher.getCurrentView(), 100, 50);
		// Two forward swipes from child 0 leave child 2 shown and inDot3 lit.
		assertEquals(2, switcher.getDisplayedChild());
		assertEquals(R.drawable.indigator_on, res(((ImageView) ranking.findViewById(R.id.inDot3)).getDrawable()));
		// A tap on banner 2 opens its page in MobileWeb, banner 3 opens a browser view intent, and
		// banner 4 adds the popup WebView.
		touch(switcher.getCurrentView());
		assertWeb(next(ranking), "GET", "http://m.ticketsite.example/sale/musical.html", "", 0);

		touch(switcher.getCurrentView(), 100, 50);
		touch(switcher.getCurrentView());
		Intent browser = next(ranking);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.partner.example/event.html", browser.getDataString());

		touch(switcher.getCurrentView(), 100, 50);
		touch(switcher.getCurrentView());
		WebView popup = (WebView) ranking.findViewById(R.id.pop_webView);
		assertEquals("http://m.ticketsite.example/popup/guide.html", shadowOf(popup).getLastLoadedUrl());
		View pop = (View) popup.getParent();
		assertEquals("공연 안내", ((TextView) pop.findViewById(R.id.textView1)).getText().toString());
		// Calling onShowCustomView through the popup's chrome client covers the custom-view path
		// before the close button removes the popup.
		shadowOf(popup).getWebChromeClient().onShowCustomView(new FrameLayout(ranking), null);
		pop.findViewById(R.id.button1).performClick();
		assertNull(ranking.findViewById(R.id.pop_webView));

		// A swipe the other way moves back from child 4 to child 3.
		touch(switcher.getCurrentView(), 50, 100);
		assertEquals(3, switcher.getDisplayedChild());
		// imageView14 hides FrameLayout11, and the banner area stays hidden after a pause and
		// resume.
		touch(ranking.findViewById(R.id.imageView14));
		assertEquals(View.GONE, ranking.findViewById(R.id.FrameLayout11).getVisibility());
		started.get(0).pause().resume();
		assertEquals(View.GONE, switcher.getVisibility());
	}

	@Test
	public void beforeTheServiceConnectsATabTapAndAResumeKeepTheScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Declaring MessengerService unbindable, and skipping open's bind, leaves Ranking
		// unconnected; a tab tap still selects the tab and a resume does not finish the screen.
		shadowOf((Application) app).declareComponentUnbindable(new ComponentName(app, MessengerService.class));
		ActivityController<Ranking> c = Robolectric.buildActivity(Ranking.class, new Intent()).setup();
		started.add(c);
		touch(c.get().findViewById(R.id.button2));
		assertTrue(c.get().findViewById(R.id.button2).isSelected());
		c.pause().resume();
		assertFalse(c.get().isFinishing());
	}

	@Test
	public void theNoticeTickerTurnsAndOpensTheOpenGuide() throws Exception {
		Ranking ranking = start(new Intent());
		HashSet<String> shown = new HashSet<String>();
		// Eight samples taken 500 ms apart catch both notice texts, and the set shows that no
		// other text appears.
		for (int i = 0; i < 8; i++) {
			shown.add(text(ranking, R.id.textView2));
			Launch.settle(500);
		}
		assertEquals(new HashSet<String>(Arrays.asList("뮤지컬 캣츠 티켓 오픈", "여름 콘서트 추가 회차 오픈")), shown);

		// A tap on the ticker opens nothing until imageView14 is tapped; after that, the same tap
		// opens the open guide with menuindex 2.
		touch(ranking.findViewById(R.id.textView2));
		assertNull(next(ranking));
		touch(ranking.findViewById(R.id.imageView14));
		touch(ranking.findViewById(R.id.textView2));
		assertWeb(next(ranking), "GET", BOX + "contents/ticket_openguide_list.html", "", 2);
	}

	@Test
	public void searchOpensTheSearchPageAndVoiceSearchTheResults() throws Exception {
		Ranking ranking = start(new Intent());
		// An empty search box shows a toast and starts nothing.
		touch(ranking.findViewById(R.id.button6));
		assertEquals("검색어를 입력해 주세요.", ShadowToast.getTextOfLatestToast());
		assertNull(next(ranking));
		((TextView) ranking.findViewById(R.id.editText1)).setText("캣츠");
		touch(ranking.findViewById(R.id.button6));
		// The query is URL-encoded as EUC-KR in the search URL.
		assertWeb(next(ranking), "GET", BOX + "contents/search_list.html?SEARCH=" + URLEncoder.encode("캣츠", "EUC-KR"), "", 2);

		touch(ranking.findViewById(R.id.Button1));
		ShadowActivity.IntentForResult speech = shadowOf(ranking).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
		// Voice search uses request code 4, and its results are passed to SearchResultList under
		// the extra key reuslt.
		assertEquals(4, speech.requestCode);
		ArrayList<String> heard = new ArrayList<String>(Arrays.asList("캣츠"));
		shadowOf(ranking).receiveResult(speech.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		Intent results = next(ranking);
		assertEquals(SearchResultList.class.getName(), results.getComponent().getClassName());
		assertEquals(heard, results.getStringArrayListExtra("reuslt"));

		// The menu item starts the same recognizer request.
		Launch.menuItem(ranking, "음성검색").performClick();
		speech = shadowOf(ranking).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
		assertEquals(4, speech.requestCode);
	}

	@Test
	public void theFooterOpensTheTermsAndTheBottomTabsTheirPages() throws Exception {
		// Not settled: the footer and tab touches are checked right after setup.
		Ranking ranking = open(new Intent()).get();
		int[] footer = { R.id.rbutton1, R.id.rbutton2, R.id.rbutton3 };
		String[] terms = { "http://mobile.portal.example/auth/terms/termsInfo.html?termsType=mem_clause",
				"http://mobile.portal.example/auth/terms/termsInfo.html?termsType=protect_privacy",
				"http://www.ftc.go.kr/info/bizinfo/communicationViewPopup.jsp?wrkr_no=2148798889" };
		// Each footer button opens RActivity with its terms URL as data.
		for (int i = 0; i < footer.length; i++) {
			touch(ranking.findViewById(footer[i]));
			Intent page = next(ranking);
			assertEquals(RActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(terms[i], page.getDataString());
		}
		int[] tabs = { R.id.hotsale_button, R.id.seach_button, R.id.location_button };
		String[] pages = { "contents/hot_sale.html", "contents/search_main.html", "place/place_main.html" };
		for (int i = 0; i < tabs.length; i++) {
			touch(ranking.findViewById(tabs[i]));
			// Tab i opens BOX plus its page with menuindex i + 1; for example, location_button at
			// index 2 gets menuindex 3.
			assertWeb(next(ranking), "GET", BOX + pages[i], "", i + 1);
		}
		// The ranking tab is this screen, so it starts nothing.
		touch(ranking.findViewById(R.id.rank_button));
		assertNull(next(ranking));
		touch(ranking.findViewById(R.id.my_button));
		ShadowActivity.IntentForResult my = shadowOf(ranking).getNextStartedActivityForResult();
		assertWeb(my.intent, "GET", "http://mobile.portal.example/my/ticket/booked_list.html", "", -1);
		assertTrue(my.intent.getBooleanExtra("mypage", false));
		// My page is started for a result with request code 1109 and mypage true, and with no
		// menuindex.
		assertEquals(1109, my.requestCode);
	}

	@Test
	public void appLinksAndThePushNoticeDialogOpenTheirPages() throws Exception {
		// A goods app link opens the goods page once the screen settles, and a link delivered
		// through newIntent is handled by the same screen.
		Ranking ranking = start(new Intent(Intent.ACTION_VIEW, Uri.parse("interparkticket://goods=24000001")));
		assertWeb(next(ranking), "POST", "http://mobile.shop.example/contents/goods_info.html", "GOODS_CODE=24000001&PAGE=", 0);
		started.get(0).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("interparkticket://my")));
		Intent my = next(ranking);
		assertEquals("http://mobile.portal.example/my/ticket/booked_list.html", my.getStringExtra("url"));
		assertTrue(my.getBooleanExtra("mypage", false));

		// Member 1000001's notice opens a browser view for result 1107, and member 1000007's
		// notice opens goods 24001234 in MobileWeb.
		push(ranking, "1000001", "1717200000000", "공연 오픈 안내");
		ShadowActivity.IntentForResult browser = shadowOf(ranking).getNextStartedActivityForResult();
		assertEquals("http://m.ticketsite.example/notice/open.html", browser.intent.getDataString());
		assertEquals(1107, browser.requestCode);
		push(ranking, "1000007", "1717700000000", "앵콜 공연 오픈");
		assertWeb(next(ranking), "POST", "http://mobile.shop.example/contents/goods_info.html", "GOODS_CODE=24001234&PAGE=", 0);
	}

	/** A push for the member as GCMIntentService broadcasts it; its notice dialog's link is pressed. */
	static void push(Ranking ranking, String member, String created, String title) throws Exception {
		// The member is set before the broadcast because the notice shown depends on it, as the
		// two calls above with different members and titles show.
		member(member);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.google.android.gcm.demo.app.DISPLAY_MESSAGE").putExtra("message", "1|Ticket|" + created + "|d|m|Y"));
		Launch.settle(1000);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals(title, ((TextView) notice.findViewById(R.id.text)).getText().toString());
		notice.findViewById(R.id.button1).performClick();
		assertFalse(notice.isShowing());
	}

	@Test
	public void theAppNoticeAndTheForcedUpdateShowTheirDialogs() throws Exception {
		// With notice-two, the start shows a notice dialog whose OK opens its page.
		variant("notice-two");
		Ranking ranking = start(new Intent());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("점검 안내", shadowOf(notice).getTitle().toString());
		press(notice);
		assertEquals("http://m.ticketsite.example/notice/two.html", next(ranking).getDataString());

		// With must-update, the start shows the update dialog whose OK opens the market page for
		// this package.
		variant("must-update");
		ranking = start(new Intent());
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ranking.getString(R.string.app_must_update_title), shadowOf(update).getTitle().toString());
		assertEquals("새 버전이 나왔습니다. 업데이트 후 이용해 주세요.", shadowOf(update).getMessage().toString());
		press(update);
		assertEquals("market://details?id=com.valmefen.app.ticket", next(ranking).getDataString());

		// a list without this app asks for no update
		variant("other-apps");
		start(new Intent());
		// The latest dialog is the same instance as before, so no new AlertDialog was made for the
		// other-apps set.
		assertTrue(update == ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void fromAnotherScreenTheMenuLogsInAndOutAndBackClosesThePopupThenTheScreen() throws Exception {
		// With menu set to true, the options menu offers login.
		Ranking ranking = start(new Intent().putExtra("menu", true));
		Launch.menuItem(ranking, "로그인").performClick();
		ShadowActivity.IntentForResult login = shadowOf(ranking).getNextStartedActivityForResult();
		assertEquals(Login.class.getName(), login.intent.getComponent().getClassName());
		member("1000001");
		// Result code 1, after the member is set, is followed by a menu that offers logout.
		shadowOf(ranking).receiveResult(login.intent, 1, null);
		Launch.menuItem(ranking, "로그아웃").performClick();
		assertFalse(((InterParkTicketApplication) RuntimeEnvironment.getApplication()).isLogin());

		ViewFlipper switcher = (ViewFlipper) ranking.findViewById(R.id.switcher);
		// Four forward swipes reach child 4, whose tap opens the popup.
		for (int i = 0; i < 4; i++) {
			touch(switcher.getCurrentView(), 100, 50);
		}
		touch(switcher.getCurrentView());
		assertTrue(ranking.findViewById(R.id.pop_webView) != null);
		// The first back closes only the popup, and the second finishes the screen.
		ranking.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(ranking.findViewById(R.id.pop_webView));
		assertFalse(ranking.isFinishing());
		ranking.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ranking.isFinishing());

		// closed, and opened again while the service stays bound
		started.remove(0).pause().stop().destroy();
		// Built without open, so the ranking text and dots after 3000 ms come from the binding
		// already in place.
		started.add(Robolectric.buildActivity(Ranking.class, new Intent().putExtra("menu", true)).setup());
		Launch.settle(3000);
		ranking = started.get(0).get();
		assertEquals("여름 콘서트", text(ranking, R.id.RankText));
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.inDot5).getVisibility());
		assertEquals(View.GONE, ranking.findViewById(R.id.inDot6).getVisibility());
	}
}
