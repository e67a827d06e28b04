/*
 * Robolectric tests of the Login screen. signIn builds the screen with a caller intent, types the
 * id and password, clicks login and settles 1.5 s so the member request can answer. The tests
 * cover the stored member after success, the server's failure messages, required-field toasts, the
 * NOTI path to the message list, push registration, browser links, cancel and sign-out. Login
 * state lives in the shared application object, so every check reads it through app().
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.valmefen.app.ticket.guid.GuidMainSub1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen against the stand-in member API (user tester/test1234, member number 1000001). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * The cast throws ClassCastException if the running application is of another class.
	 */
	static InterParkTicketApplication app() {
		return (InterParkTicketApplication) RuntimeEnvironment.getApplication();
	}

	static Login signIn(Intent caller, String id, String password) throws Exception {
		Login login = Robolectric.buildActivity(Login.class, caller).setup().get();
		((EditText) login.findViewById(R.id.input_id)).setText(id);
		((EditText) login.findViewById(R.id.input_pw)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
		// 1500 ms is 15 settle rounds, enough for the request on the background executor and its
		// reply on the main looper.
		Launch.settle(1500);
		return login;
	}

	@Test
	public void signingInStoresTheMemberAndReturnsTheCallersExtras() throws Exception {
		String tempurl = Config.SSL_DOMAIN + "/ticket/mypage/booked.html";
		Login login = signIn(new Intent(app(), Login.class).putExtra("tempurl", tempurl), "tester", "test1234");
		assertTrue(app().isLogin());
		assertEquals("김테스트", app().getUserName());
		assertEquals("1000001", app().getMemNo());
		assertEquals("TMemId=tester|TMemNo=1000001", app().getWebCookie());
		assertEquals("로그인 하셨습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(login).getResultCode());
		// The caller's tempurl comes back unchanged in the result intent, with result code 1.
		assertEquals(tempurl, shadowOf(login).getResultIntent().getStringExtra("tempurl"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void aWrongPasswordOrUnknownIdShowsTheServersMessage() throws Exception {
		signIn(new Intent(app(), Login.class), "tester", "wrong");
		assertEquals("비밀번호가 일치하지 않습니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		signIn(new Intent(app(), Login.class), "nobody", "test1234");
		assertEquals("등록되지 않은 아이디입니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(app().isLogin());
		assertNull(app().getWebCookie());
	}

	@Test
	public void anEmptyFieldIsNamedAndFocusedAndNothingIsSent() throws Exception {
		// An empty password is named in a custom toast and focused. With both fields empty the id
		// is named, so the id is checked before the password.
		Login login = signIn(new Intent(app(), Login.class), "tester", "");
		assertTrue(ShadowToast.showedCustomToast("회원 비밀 번호은(는) 필수입력 사항입니다.", R.id.toastTextView));
		assertTrue(login.findViewById(R.id.input_pw).isFocused());
		((EditText) login.findViewById(R.id.input_id)).setText("");
		login.findViewById(R.id.loginButton).performClick();
		assertTrue(ShadowToast.showedCustomToast("회원 아이디은(는) 필수입력 사항입니다.", R.id.toastTextView));
		assertTrue(login.findViewById(R.id.input_id).isFocused());
		// Server failures show as alert dialogs, so no dialog at all means nothing was sent.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(app().isLogin());
	}

	@Test
	public void aGuestFromANotiButtonGetsTheMessageListAfterSigningIn() throws Exception {
		Intent noti = new Intent(app(), Login.class);
		// After a sign-in started with the NOTI type, the test expects MainNotiListActivity to be
		// started for a result with request code 1109.
		noti.setType("NOTI");
		ShadowActivity.IntentForResult next = shadowOf(signIn(noti, "tester", "test1234")).getNextStartedActivityForResult();
		assertEquals(MainNotiListActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(1109, next.requestCode);
	}

	@Test
	public void signingInRegistersTheDeviceWithThePushApi() throws Exception {
		signIn(new Intent(app(), Login.class), "tester", "test1234");
		Intent registration = shadowOf(app()).getNextStartedService();
		assertEquals(GCMBaseIntentService.REGISTRATION, registration.getAction());
		// Robolectric only records started services, so the registration intent is run by hand
		// through GCMIntentService. Its id must then appear under regid in DATA_STORE and be
		// marked registered on the server.
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
		Launch.settle(1500);
		assertEquals(GCMRegistrar.getRegistrationId(app()), app().getSharedPreferences("DATA_STORE", 0).getString("regid", null));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app()));
	}

	@Test
	public void theAccountLinksOpenInTheBrowser() throws Exception {
		Login login = Robolectric.buildActivity(Login.class, new Intent(app(), Login.class)).setup().get();
		int[] links = { R.id.find_idpw, R.id.find_pw, R.id.account };
		String[] pages = { "find_id_hp.html?", "find_pass.html?", "join_" };
		// links and pages are parallel arrays; each link must open an ACTION_VIEW url under the
		// auth path with the page's prefix and the service and app id at the end.
		for (int i = 0; i < links.length; i++) {
			login.findViewById(links[i]).performClick();
			Intent browser = shadowOf(login).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertTrue(browser.getDataString().startsWith("https://m.ticketshop.example/auth/" + pages[i]));
			assertTrue(browser.getDataString().endsWith("fromSVC=ticket&fromApp=" + Config.APP_ID));
		}
	}

	@Test
	public void cancelClosesTheScreenWithResultCanceled() throws Exception {
		Login login = Robolectric.buildActivity(Login.class, new Intent(app(), Login.class)).setup().get();
		login.findViewById(R.id.loginCancelButton).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
	}

	@Test
	public void signingOutFromAMenuForgetsTheMember() throws Exception {
		signIn(new Intent(app(), Login.class), "tester", "test1234");
		// Launch.menuItem presses MENU on this screen and finds the row with the sign-out caption.
		GuidMainSub1 menuScreen = Robolectric.buildActivity(GuidMainSub1.class, new Intent(app(), GuidMainSub1.class)).setup().get();
		Launch.menuItem(menuScreen, "로그아웃").performClick();
		assertFalse(app().isLogin());
		assertNull(app().getWebCookie());
		// After sign-out the member number is an empty string, while the web cookie is null.
		assertEquals("", app().getMemNo());
	}
}
