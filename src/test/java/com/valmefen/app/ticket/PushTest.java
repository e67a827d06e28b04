/*
 * Exercises the GCM push path. Intents are handed to GCMIntentService through deliver, which waits
 * for its worker. The results are read from shadows of the notification manager, broadcasts,
 * started services, activities and windows. The tests cover registration and unregistration, a
 * push while the message box is in front, a push over the home screen that opens PopupService's
 * overlay, and the Alert and DialogActivity screens. inFront and the home ResolveInfo decide which
 * branch a push takes, so they have to be set before deliver.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.valmefen.app.ticket.dialog.Alert;
import com.valmefen.app.ticket.dialog.DialogActivity;
import com.valmefen.app.ticket.gcm.CommonUtilities;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/** The GCM service hands an intent to GCMIntentService, which handles it on its worker. */
	static void deliver(Intent intent) throws Exception {
		// create then startCommand runs the service's onCreate and onStartCommand as the system
		// would; settling for 1500 ms lets the worker finish before the caller asserts.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		Launch.settle(1500);
	}

	static Intent push(String l) {
		// Builds a RECEIVE intent with every field the tests read; a null l is stored as a null
		// extra rather than left out.
		return new Intent(GCMBaseIntentService.RECEIVE).putExtra("badge", "2").putExtra("s", "Ticket").putExtra("c", "1717329600000")
				.putExtra("sound", "default").putExtra("alert", "새 공연이 열렸습니다").putExtra("l", l);
	}

	/** What the system reports as the task in front. */
	static void inFront(String pkg, String cls) {
		// Only one running task is reported, and its top activity is what push handling sees as
		// the screen in front.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, cls);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	static Notification notification() {
		// Every push in these tests is read back from notification id 0, and each one replaces the
		// last, which is why this returns the latest text after each deliver.
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	@Test
	public void registrationRegistersTheDeviceAtThePushApiAndUnregistrationUndoesIt() throws Exception {
		InterParkTicketApplication app = MainNotiListActivityTest.logIn("1000001");
		// The registration_id extra ends up as regid in DATA_STORE and marks the device as
		// registered on the server; the unregistered extra then clears that mark.
		deliver(new Intent(GCMBaseIntentService.REGISTRATION).putExtra("registration_id", "stub-device-7"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals("stub-device-7", app.getSharedPreferences("DATA_STORE", 0).getString("regid", null));
		deliver(new Intent(GCMBaseIntentService.REGISTRATION).putExtra("unregistered", "stub-device-7"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void aPushWithTheAppInFrontCountsReloadsTheMessageBoxAndNotifies() throws Exception {
		MainNotiListActivity box = MainNotiListActivityTest.open();
		ListView list = box.findViewById(R.id.rfListView);
		// After the scroll the adapter holds 1 + 30 items; the push below brings it back to 1 +
		// 15, which shows that the list was reloaded from its first page.
		list.setSelection(15);
		Launch.settle(1500);
		assertEquals(1 + 30, list.getAdapter().getCount());

		inFront(box.getPackageName(), MainNotiListActivity.class.getName());
		deliver(push("N"));
		assertEquals(2, Config.getNotiCount(box));
		int badge = -1;
		// Keeps the badge_count of the last BADGE_COUNT_UPDATE broadcast, so -1 remains only if
		// none was sent; the push's badge "2" must arrive as the int 2.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			badge = "android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction()) ? sent.getIntExtra("badge_count", -1) : badge;
		}
		assertEquals(2, badge);
		assertEquals(1 + 15, list.getAdapter().getCount());
		Notification n = notification();
		assertEquals("샘플 티켓", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("새 공연이 열렸습니다", n.extras.getString(Notification.EXTRA_TEXT));
		// With the message box in front, the notification's intent targets MainNotiListActivity
		// directly.
		assertEquals(MainNotiListActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// a push with a blank badge or none still notifies
		deliver(push("N").putExtra("badge", " ").putExtra("alert", "추가 회차 오픈"));
		assertEquals("추가 회차 오픈", notification().extras.getString(Notification.EXTRA_TEXT));
		Intent noBadge = push("N").putExtra("alert", "좌석 추가 오픈");
		// removeExtra drops badge altogether, unlike the blank value in the push above.
		noBadge.removeExtra("badge");
		deliver(noBadge);
		assertEquals("좌석 추가 오픈", notification().extras.getString(Notification.EXTRA_TEXT));
		// nor does a "|" in the text of a push without a badge or an "l" field stop it
		Intent plain = push(null).putExtra("alert", "1부|2부 추가 오픈");
		plain.removeExtra("badge");
		deliver(plain);
		assertEquals("1부|2부 추가 오픈", notification().extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void aPushOverTheHomeScreenPopsUpAndItsOkOpensTheMessageBox() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.android.launcher3";
		home.activityInfo.name = "com.android.launcher3.Launcher";
		// A launcher is registered as the HOME handler and put in front, so the push arrives over
		// the home screen.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		inFront("com.android.launcher3", "com.android.launcher3.Launcher");
		deliver(push("Y"));
		// Over the home screen, the notification carries the app link URI instead of a component.
		assertEquals("interparkticket://noti", shadowOf(notification().contentIntent).getSavedIntent().getDataString());

		// PopupService is only recorded as started, so it is built and started by hand on the next
		// line.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PopupService.class.getName(), started.getComponent().getClassName());
		ServiceController<PopupService> popup = Robolectric.buildService(PopupService.class, started).create().startCommand(0, 1);
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		// The overlay is the first view that PopupService added to the window manager.
		View overlay = windows.getViews().get(0);
		assertEquals("새 공연이 열렸습니다", ((TextView) overlay.findViewById(R.id.tvMessage)).getText().toString());
		touch(overlay.findViewById(R.id.btnOk));
		Intent noti = shadowOf(app).getNextStartedActivity();
		// The OK link joins the push fields with | in the order badge, s, c, sound, alert, l, and
		// then stops the service.
		assertEquals("interparkticket://noti?2|Ticket|1717329600000|default|새 공연이 열렸습니다|Y", noti.getDataString());
		assertEquals(PopupService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// Cancel and a touch outside each stop the service again; each one adds its own
		// stopped-service record.
		touch(overlay.findViewById(R.id.btnCancel));
		assertEquals(PopupService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertEquals(PopupService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		popup.destroy();
		// Destroying the service removes the overlay from the window manager.
		assertTrue(windows.getViews().isEmpty());
	}

	/**
	 * Sends only ACTION_DOWN; the popup's buttons react to it without an up event, as the
	 * assertions after each touch show.
	 */
	static void touch(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void theAlertShowsAPushAndItsOkOpensTheMessageBoxAndTheDialogActivityShowsItsMessage() {
		Context app = RuntimeEnvironment.getApplication();
		Alert alert = Robolectric.buildActivity(Alert.class, new Intent(app, Alert.class).putExtra("alert", "새 공연이 열렸습니다").putExtra("l", "Y")).setup().get();
		assertEquals("새 공연이 열렸습니다", ((TextView) alert.findViewById(R.id.alertMessage)).getText().toString());
		// displayMessage sends a message in the same | layout; the Alert that is already showing
		// updates its text once the main looper runs.
		CommonUtilities.displayMessage(app, "3|Ticket|1717329600000|default|예매가 열렸습니다|Y");
		ShadowLooper.idleMainLooper();
		assertEquals("예매가 열렸습니다", ((TextView) alert.findViewById(R.id.alertMessage)).getText().toString());
		alert.findViewById(R.id.alertOkButton).performClick();
		// OK on a push Alert opens the message box link and finishes the Alert.
		assertEquals("interparkticket://noti", shadowOf(alert).getNextStartedActivity().getDataString());
		assertTrue(alert.isFinishing());

		// An Alert given MSG instead of alert only shows the text, and its OK finishes without
		// starting anything.
		Alert stop = Robolectric.buildActivity(Alert.class, new Intent(app, Alert.class).putExtra("MSG", "서비스 점검 중입니다")).setup().get();
		assertEquals("서비스 점검 중입니다", ((TextView) stop.findViewById(R.id.alertMessage)).getText().toString());
		stop.findViewById(R.id.alertOkButton).performClick();
		assertTrue(stop.isFinishing());
		assertNull(shadowOf(stop).getNextStartedActivity());

		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, new Intent(app, DialogActivity.class).putExtra("MSG", "네트워크 오류")).setup().get();
		assertEquals("네트워크 오류", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
	}
}
