/*
 * Robolectric tests of app start-up, each beginning with Launch.bindMessengerService so that
 * service binding and background tasks run only when the test settles. The first resolves the
 * launcher activity and builds the home from it. It then builds the intro the home starts for a
 * result and checks the loaded page, the cookie, the banner and the app list. It also checks that
 * the intro finishes only after the page reports it has loaded. The second opens every declared
 * activity with one shared set of extras.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.valmefen.app.ticket.list.PullToRefreshViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void theLauncherOpensTheHomePageBehindTheIntro() throws Exception {
		// Must run before the home is built, so the paused executor and the MessengerService
		// binding are already in place when the home starts.
		Launch.bindMessengerService();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Uses whatever activity the package manager resolves for the launcher intent, so the test
		// follows the manifest rather than naming a class.
		launch.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.getComponentName());
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, launch).setup().get();
		ShadowActivity.IntentForResult intro = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(IntroActivity.class.getName(), intro.intent.getComponent().getClassName());
		IntroActivity introScreen = Robolectric.buildActivity(IntroActivity.class, intro.intent).setup().get();

		// settle(3000) is 30 rounds of executor drain, looper idle and a 100 ms wait.
		Launch.settle(3000);
		WebView web = ((PullToRefreshViewGroup) home.findViewById(R.id.bodylayout)).getListView();
		assertEquals("http://m.ticket.shop.example", shadowOf(web).getLastLoadedUrl());
		assertTrue(CookieManager.getInstance().getCookie("http://m.ticket.shop.example").contains("appFlag=2"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.big_banner).getVisibility());
		assertFalse(Config.xmllist.isEmpty());

		// The intro must still be open here; calling onPageFinished by hand and settling two
		// rounds is what is expected to close it.
		assertFalse(introScreen.isFinishing());
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://m.ticket.shop.example/");
		Launch.settle(200);
		assertTrue(introScreen.isFinishing());
	}

	@Test
	public void everyDeclaredActivityOpens() throws Exception {
		Launch.bindMessengerService();
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// GET_ACTIVITIES lists every manifest activity, so a newly declared screen joins this
		// loop; asSubclass throws if a name is not an Activity.
		for (ActivityInfo info : pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
					.putExtra("url", "http://m.ticket.example/goods/info.html").putExtra("method", "GET")
					.putExtra("param", "").putExtra("menuindex", 0).putExtra("showbottom", true)
					.putExtra("list", new java.util.ArrayList<String>());
			Robolectric.buildActivity(screen, intent).setup().get();
			// The test passes as long as no screen throws while being built or during its three
			// settle rounds.
			Launch.settle(300);
		}
	}
}
