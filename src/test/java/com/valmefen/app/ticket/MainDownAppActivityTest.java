/*
 * Robolectric tests of MainDownAppActivity, reached the way a user gets there. home() binds
 * MessengerService, starts the launcher home and settles 3 s so the app list lands in
 * Config.xmllist. open() clicks the home's goApp button and builds the list screen from the intent
 * that click started. Helpers install a package version, read rows and drawables, take started
 * intents and confirm dialogs. Config.xmllist is reset before each test and the reply variant
 * after it, because both are static and would otherwise leak into the next test.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.security.SeedSecurity;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainDownAppActivityTest {

	@Before
	public void freshProcess() {
		Config.xmllist = new ArrayList();
	}

	@After
	public void defaultReplies() throws Exception {
		// variant(null) restores the default two-app feed after a test has switched to three-apps.
		RankingTest.variant(null);
	}

	/** The home as the launcher starts it, once MessengerService has handed it the app list (Config.xmllist). */
	static NewMainActivity home() throws Exception {
		Launch.bindMessengerService();
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Launch.settle(3000);
		return home;
	}

	/** The app list as the home's "앱 다운로드" opens it. */
	static ActivityController<MainDownAppActivity> open() throws Exception {
		NewMainActivity home = home();
		home.findViewById(R.id.goApp).performClick();
		Intent goApp = shadowOf(home).getNextStartedActivity();
		// Clearing the home's queue after taking the goApp intent leaves nothing of this start for
		// a later read on the home.
		shadowOf(home).clearNextStartedActivities();
		ActivityController<MainDownAppActivity> c = Robolectric.buildActivity(MainDownAppActivity.class, goApp).setup();
		Launch.settle(1000);
		return c;
	}

	static void install(ActivityController<MainDownAppActivity> c, String version) throws Exception {
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.valmefen.app.shop";
		pi.versionName = version;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
		// Pausing and resuming after installing a package lets the screen see the new installed
		// version. The tests expect 3-beta against the listed 3.2 to show the update button, and a
		// matching 3.2 to make a tap launch the app.
		c.pause().resume();
		Launch.settle(300);
	}

	static View row(ActivityController<MainDownAppActivity> c, int i) {
		return ((ListView) c.get().findViewById(R.id.List)).getChildAt(i);
	}

	static int image(View row, int id) {
		// getCreatedFromResId returns the resource id a drawable was loaded from, so images are
		// compared by resource rather than by pixels.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static Intent next(ActivityController<MainDownAppActivity> c) {
		return shadowOf(c.get()).getNextStartedActivity();
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets whatever the OK button posted run before the test checks for
		// started intents or finishing.
		ShadowLooper.idleMainLooper();
	}

	static AlertDialog tapKakao(View row) {
		// The ACTION_DOWN on the icon is sent before the row click, and the test expects that
		// click to open a dialog instead of the store page.
		row.findViewById(R.id.cacaoIcon).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		row.performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void listsThisAppFirstThenTheOthersWithIconAndState() throws Exception {
		ActivityController<MainDownAppActivity> c = open();
		assertEquals(2, ((ListView) c.get().findViewById(R.id.List)).getChildCount());
		assertEquals("샘플 티켓", ((TextView) row(c, 0).findViewById(R.id.appName)).getText().toString());
		assertNull(((ImageView) row(c, 0).findViewById(R.id.newIcon)).getDrawable());
		assertEquals("쇼핑 앱", ((TextView) row(c, 1).findViewById(R.id.app_description)).getText().toString());
		assertEquals(R.drawable.down_btn_down, image(row(c, 1), R.id.prdImage));
		assertEquals(R.drawable.down_icon_n, image(row(c, 1), R.id.newIcon));
		assertTrue(row(c, 1).findViewById(R.id.prdImage).getBackground() instanceof BitmapDrawable);
		assertEquals(0, Config.appCount);
		// The listed version 3.2 of the shop app is expected to be stored through DbManager, and
		// appCount to stay 0.
		assertEquals("3.2", new DbManager(c.get()).selectVersion("com.valmefen.app.shop"));

		install(c, "3-beta");
		assertEquals(R.drawable.down_btn_update, image(row(c, 1), R.id.prdImage));

		// a feed without the ebook keeps every app
		RankingTest.variant("three-apps");
		// open() builds a new home and screen, so the three-apps reply is fetched afresh.
		c = open();
		assertEquals(3, ((ListView) c.get().findViewById(R.id.List)).getChildCount());
		String[] titles = { "샘플 티켓", "샘플 쇼핑", "샘플 여행" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) row(c, i).findViewById(R.id.appName)).getText().toString());
		}
	}

	@Test
	public void tapOpensTheStorePageOrTheInstalledApp() throws Exception {
		ActivityController<MainDownAppActivity> c = open();
		row(c, 1).performClick();
		assertEquals("market://details?id=com.valmefen.app.shop", next(c).getDataString());
		row(c, 0).performClick();
		// Row 0 is this app itself, and tapping it starts nothing.
		assertNull(next(c));

		install(c, "3.2");
		row(c, 1).performClick();
		Intent app = next(c);
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertEquals("http://m.mall.example/", app.getDataString());
	}

	@Test
	public void kakaoIconAsksToInstallKakaoOrRecommends() throws Exception {
		ActivityController<MainDownAppActivity> c = open();
		ok(tapKakao(row(c, 1)));
		assertEquals("market://details?id=com.kakao.talk", next(c).getDataString());

		ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.Share");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("kakaolink");
		// Registering an activity with an ACTION_SEND filter for the share scheme makes the share
		// app resolvable. That turns the icon's dialog from an install prompt into a
		// recommendation, whose OK sends the encoded name and description.
		shadowOf(c.get().getPackageManager()).addActivityIfNotPresent(kakao);
		shadowOf(c.get().getPackageManager()).addIntentFilterForActivity(kakao, filter);
		AlertDialog recommend = tapKakao(row(c, 1));
		assertEquals("샘플 쇼핑 어플을 카카오톡 친구에게 추천해 보세요. ", shadowOf(recommend).getMessage().toString());
		ok(recommend);
		Intent send = next(c);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getDataString().startsWith("kakaolink://sendurl?msg=" + URLEncoder.encode("[샘플 쇼핑] 쇼핑 앱", "UTF-8")));
	}

	@Test
	public void noListShowsTheServiceErrorWhoseOkCloses() {
		// Built directly with an empty list and no home, the screen goes straight to the error
		// dialog.
		MainDownAppActivity screen = Robolectric.buildActivity(MainDownAppActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainDownAppActivity.class).putExtra("list", new ArrayList())).setup().get();
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("서비스와의 연결에 실패했습니다. 잠시후 이용바랍니다.", shadowOf(error).getMessage().toString());
		ok(error);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void leftMenuHeaderAndFooter() throws Exception {
		ActivityController<MainDownAppActivity> c = open();
		MainDownAppActivity screen = c.get();
		// newIntent hands the same list to the running screen before its menus are used.
		c.newIntent(new Intent(screen, MainDownAppActivity.class).putExtra("list", Config.xmllist));
		screen.findViewById(R.id.btnTopLeft).performClick();
		Launch.settle(500);
		assertTrue(screen.getSlidingMenu().isFirstMenuShowing());
		assertEquals("  GUEST 님", ((TextView) screen.findViewById(R.id.lmtextView12)).getText().toString());
		screen.findViewById(R.id.rankingBtn).performClick();
		Intent page = next(c);
		assertEquals(MainWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://m.ticket.example/rank/index.html", page.getStringExtra("url"));
		screen.findViewById(R.id.btnTopRight).performClick();
		assertEquals(SearchActivity.class.getName(), next(c).getComponent().getClassName());
		// The noti button is driven by an ACTION_UP touch rather than a click.
		screen.findViewById(R.id.notibutton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(MainNotiListActivity.class.getName(), next(c).getComponent().getClassName());
		screen.findViewById(R.id.lmimageView4).performClick();
		assertEquals(Login.class.getName(), next(c).getComponent().getClassName());
		screen.findViewById(R.id.footerhome).performClick();
		// footerhome and BACK each leave their own flag, goHome or isBack, in the result intent.
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("goHome", false));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isBack", false));

		((InterParkTicketApplication) RuntimeEnvironment.getApplication()).setUserInfo("tester", "김테스트",
				URLEncoder.encode(new SeedSecurity("YOUR_SEED_KEY").encrypt("1000001")), 1985, true, "TMemId=tester");
		MainDownAppActivity member = Robolectric.buildActivity(MainDownAppActivity.class,
				new Intent(screen, MainDownAppActivity.class).putExtra("list", Config.xmllist)).setup().get();
		assertEquals("  김테스트 님", ((TextView) member.findViewById(R.id.lmtextView12)).getText().toString());
		member.findViewById(R.id.lmimageView4).performClick();
		assertEquals("로그아웃 하셨습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(member).getResultIntent().getBooleanExtra("goHome", false));
		assertTrue(member.isFinishing());
	}
}
