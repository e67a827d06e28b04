/*
 * Gathers static helpers for the ticket app: dp and pixel conversion, formatting of money, dates
 * and highlighted words, and small reads and writes of SharedPreferences. DATA_STORE holds the
 * member number and badge count, TwitterCon holds generic key-value pairs, and SETTING_NOTI holds
 * the notification switch. A contact list is kept for the whole process: setContactList stores it,
 * and getContactList hands back that same list after clearing every entry's check mark.
 */
package com.valmefen.app.ticket.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.PowerManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.valmefen.app.ticket.contact.BeanFriendParcelable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Util {
	 /**
	  * Shared by every caller in the process, and null until setContactList is called.
	  */
	 private static ArrayList<BeanFriendParcelable> mContactList = null;
	 public static boolean IS_BACK = false;
	 public interface Version {
	        String SERVICE = "m";
	        
	        boolean IS_LOG =
	        		false;
	    }
	/*
	 * DP를 Pixal로 변환해 주는 함수
	 */
	public static int DpToPixel(Context context, float dp) {
		Resources r = context.getResources();
		// applyDimension multiplies dp by the display density and the cast truncates, so 10.5dp at
		// density 1.5 gives 15 (15.75 truncated).
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	/*
	 * 픽셀을 DP로 변환
	 */
	public static int PixelToDp(Context context, int pixel) {
		Resources r = context.getResources();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// densityDpi over the 160 baseline gives the scale factor, so 300 pixels at 480 dpi is 300
		// / 3 = 100 dp; the cast drops any fraction.
		float dp = (float) pixel
				/ (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
		return (int) dp;
	}

	/*
	 * NULL 체크
	 */
	public static boolean isNull(String str) {
		return (str == null || str.trim().length() <= 0);
	}

	/**
	 * Reads memNo from DATA_STORE and returns an empty string when it was never stored.
	 */
	public static String getMEMNO(Context context){
		String mem_no = "";
		if (isNull(mem_no)) {
			SharedPreferences pref = context.getSharedPreferences("DATA_STORE", 0);
			mem_no = pref.getString("memNo", "");
		}
		return mem_no;
	}

	/**
	 * Parses the digits as a long and groups them by thousands, so "1234567" becomes "1,234,567".
	 * Null, empty or non-numeric input yields an empty string because the parse error is
	 * swallowed.
	 */
	public static String convertMoneyType(String money) {
		String ret = "";
		if (money != null) {
			try {
				if (money.length() > 0) {
					Long i_input = Long.parseLong(money);
					DecimalFormat df = new DecimalFormat("#,###");
					ret = df.format(i_input);
				}
			} catch (Exception ex) {

			}
		}
		return ret;
	}

	// 카테고리별 데이터 전환
	public static String convertCategory(String value) {
		String convert_data = "";
		// value must not be null, since equals is called on it; any other key maps to an empty
		// string.
		if (value.equals("category") || value.equals("cate") || value.equals("bigbigcategory") || value.equals("bigcategory")) {
			convert_data = "카테고리";
		}
		return convert_data;
	}

	// 이벤트명 글 전환
	public static String convertEvent(String value) {
		String convert_data = "";
		if (value.equals("event")) {
			convert_data = "이벤트";
		}
		return convert_data;
	}

	/**
	 * commit writes synchronously, so the value is stored before this returns.
	 */
	public static void setAppPreferences(Activity context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences("TwitterCon", 0);
		SharedPreferences.Editor prefEditor = prefs.edit();
		prefEditor.putString(key, value);
		prefEditor.commit();
	}

	public static String getAppPreferences(Activity context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("TwitterCon", 0);
		String data = prefs.getString(key, "");
		return data;
	}
	public static void setContactList(ArrayList<BeanFriendParcelable> v_list){
		mContactList= v_list;
	}

	/**
	 * When a list is stored, each call clears is_checked on all its entries and then returns that
	 * same list, so selections made on an earlier result are lost.
	 */
	public static ArrayList<BeanFriendParcelable> getContactList(){
		if(mContactList!=null) resetFriendList();
		return mContactList;
	}

	private static void resetFriendList(){
		Iterator<BeanFriendParcelable> iterator = mContactList.iterator();
		while (iterator.hasNext()) {
			iterator.next().is_checked = false;
		}
	}


	/**
	 * act must be an Activity because of the casts. The width is divided by size in integer
	 * arithmetic before density scaling: width 1080, size 25 and 480 dpi give 43 * (160 / 480) ≈
	 * 14.33, and a size of 0 throws ArithmeticException.
	 */
	public static float getFontSize(Context act, int size){
	    WindowManager wm = (WindowManager) ((Activity)act).getWindowManager();
	    Display display = wm.getDefaultDisplay();
	    DisplayMetrics dm = new DisplayMetrics();
	    ((Activity)act).getWindowManager().getDefaultDisplay().getMetrics(dm);
	    display.getMetrics(dm);
	    int density = dm.densityDpi;
	    float fontSize = (display.getWidth() / size  ) * (160f /(float) density)  ;
	    return fontSize;
	}

	public static String getUpdateDate(){
		// Formats the current moment with a 24-hour clock, fields separated by dots and colons.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ( "yyyy.MM.dd HH:mm:ss", Locale.KOREA);
		Date currentTime = new Date ( );
		return mSimpleDateFormat.format ( currentTime );
	}
	/**
	 * date is in epoch milliseconds.
	 */
	public static String getNotiDate(long date){
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ( "yyyy/MM/dd", Locale.KOREA);
		Date created_time = new Date(date);
		return mSimpleDateFormat.format ( created_time );
	}
	public static boolean getNotiOn(Context context) {
		SharedPreferences pref = context.getSharedPreferences("SETTING_NOTI", 0);
		// Notifications count as on until the switch is saved as false.
		return pref.getBoolean("NOTI", true);
	}

	public  static void setNotiBadgeCount(Context context, int badge_count) {
		SharedPreferences pref = context.getSharedPreferences("DATA_STORE", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("BADGE_COUNT", badge_count);
		editor.commit();
	}

	public static int getNotiBadgeCount(Context context) {
		SharedPreferences pref = context.getSharedPreferences("DATA_STORE", 0);
		return pref.getInt("BADGE_COUNT", 0);
	}

	/**
	 * Asks for only the top running task and reports true when its top activity belongs to another
	 * package; an empty task list counts as foreground.
	 */
	public static boolean isApplicationInBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 문자열에서 포인트 단어에 색상을 설정한다.
	 *
	 * @param text
	 *            적용 할 문자열
	 * @param pointColorWord
	 *            포인트 되는 색상을 줄단어
	 * @param underlineWord
	 *            사용하지 않음
	 */
	public static SpannableStringBuilder setTextOptions(String text, String pointColorWord, String underlineWord) {
		// Only the first occurrence of pointColorWord is colored, across its full length. Text
		// without the word, or a null or empty word, comes back uncolored.
		SpannableStringBuilder spWord = new SpannableStringBuilder(text);
		if (pointColorWord != null && pointColorWord.length() > 0) {
			if (text.indexOf(pointColorWord) > -1) {
					spWord.setSpan(new ForegroundColorSpan(Color.parseColor("#F75C52")), text.indexOf(pointColorWord), text.indexOf(pointColorWord) + pointColorWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spWord;
	}

	public static boolean isScreenOn(Context context)
	{
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}
}
