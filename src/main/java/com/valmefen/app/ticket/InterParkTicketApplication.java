/*
 * Keeps process-wide state for the screens. onCreate fills the shared Config version and device
 * values that gate requests need. The login methods write the member record to the DATA_STORE
 * preferences, and isLogin, getWebCookie and getMemNo read it back. CURRENTPAGE and the public
 * fields are plain in-memory values that screens set for each other; they are lost when the
 * process ends.
 */
package com.valmefen.app.ticket;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valmefen.app.ticket.util.Log;
import com.valmefen.security.SeedSecurity;

import java.net.URLDecoder;
import java.util.List;

/**
 * The app's state: the member's login (kept in DATA_STORE, where the push screens read memNo),
 * the flags the screens hand each other, and the shared image loader.
 */
public class InterParkTicketApplication extends Application {

	public static Drawable[] ICONSTICKET = new Drawable[100];
	public static ImageLoader imageLoader;

	public List banner_dataList1;
	public String tikiurl;
	public boolean gohome, today, isBack, isNotiList;
	public int BEFOREPAGE;

	private int CURRENTPAGE;
	private SharedPreferences pref;

	@Override
	public void onCreate() {
		super.onCreate();
		// MainWebActivity opens the same DATA_STORE file for its hasNoti and regid keys, so the
		// keys written here share one file with those.
		pref = getSharedPreferences("DATA_STORE", 0);
		try {
			// A failed lookup leaves VERSION empty rather than null, so AI and COOKIE_VAL below
			// are still built, with an empty version part.
			Config.VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Config.VERSION = "";
		}
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null) {
			Config.DEVICE_ID = id;
		}
		Config.DEVICE_VERSION = Build.VERSION.RELEASE;
		Config.DEVICE_MODEL = Build.MODEL;
		// Joins six fields with '|': app id, version, device, md5 of the device id, OS release and
		// the literal NULL.
		Config.AI = Config.APP_ID + "|" + Config.VERSION + "|" + Config.DEVICE + "|" + Config.md5(Config.DEVICE_ID) + "|" + Config.DEVICE_VERSION + "|NULL";
		Config.COOKIE_VAL = "|appVer=" + Config.VERSION;
	}

	public static void initImageLoader(Context context) {
		// The null check means repeated calls from several screens initialise the shared loader
		// only once.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	/** memNo comes URL-encoded, as the member API sent it SEED-encrypted. */
	public void setUserInfo(String userId, String userName, String memNo, int birthYear, boolean login, String webCookie) {
		pref.edit().putString("userId", userId).putString("userName", userName)
				.putString("memNo", URLDecoder.decode(memNo)).putInt("birthYear", birthYear)
				.putBoolean("isLogin", login).putString("webCookie", webCookie).commit();
	}

	public void doLogout() {
		// isLogin is written as false rather than removed; isLogin() reads false either way,
		// because false is its default.
		pref.edit().remove("userId").remove("userName").remove("memNo").remove("birthYear")
				.putBoolean("isLogin", false).remove("webCookie").commit();
	}

	public boolean isLogin() {
		return pref.getBoolean("isLogin", false);
	}

	public String getUserName() {
		return pref.getString("userName", null);
	}

	public String getWebCookie() {
		return pref.getString("webCookie", null);
	}

	/** The member number as the push API takes it. */
	public String getMemNo() {
		String memNo = getMemNoDes();
		// An empty stored value returns empty without decrypting, so a logged-out caller gets an
		// empty member number.
		return memNo.length() == 0 ? "" : new SeedSecurity("YOUR_SEED_KEY").decrypt(memNo);
	}

	/** The member number as the member API sent it, SEED-encrypted. */
	public String getMemNoDes() {
		return pref.getString("memNo", "");
	}

	public boolean isNoti() {
		return pref.getBoolean("isNoti", true);
	}

	public void setNoti(boolean noti) {
		pref.edit().putBoolean("isNoti", noti).commit();
	}

	public int getCURRENTPAGE() {
		return CURRENTPAGE;
	}

	public void setCURRENTPAGE(int page) {
		CURRENTPAGE = page;
	}

	public void print(String msg) {
		if (Config.DEBUG) {
			android.util.Log.d(Log.LOGTAG, msg);
		}
	}
}
