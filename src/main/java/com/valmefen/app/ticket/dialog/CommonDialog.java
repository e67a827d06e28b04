/*
 * Static helpers that build dialogs and toasts for the app. Every dialog method returns an unshown
 * dialog that the caller must show, while toast displays immediately. The static title and message
 * act as defaults: an overload that leaves out the message uses whatever setMessage last stored,
 * for every caller in the process. Alert and error dialogs have a single OK button, and the error
 * variants finish the activity unless told not to.
 */
package com.valmefen.app.ticket.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.widget.TextView;
import android.widget.Toast;

import com.valmefen.app.ticket.R;

/**
 * <pre>
 * 기능 : 공통 다이얼로그 관리
 * </pre>
 */
public class CommonDialog {

	/**
	 * No setter exists for this field, so it stays "" and alertDialog(context) always falls back
	 * to the resource title.
	 */
	private static String title = "";
	/**
	 * One value is shared by the whole process, so the most recent setMessage call wins.
	 */
	private static String message = "";
	
	
	/**
	 * @return the message
	 */
	public static String getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 */
	public static void setMessage(String message) {
		CommonDialog.message = message;
	}

	public static Dialog alert()
	{
		
		return null;
	}

	public static Dialog progressDialog(Context context)
	{
		// Uses the label_progress string, then delegates to the String overload. The int overload
		// resolves its resource id the same way.
		return progressDialog(context, context.getResources().getString(R.string.label_progress));
	}
	
	public static Dialog progressDialog(Context context, int resource_id)
	{
		return progressDialog(context, context.getResources().getString(resource_id));
	}
	
	public static Dialog progressDialog(Context context, String message)
	{
		ProgressDialog progress = new ProgressDialog(context);
		progress.setMessage(message);
		
		// The spinner style is indeterminate, so callers never set progress on it.
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		return progress;
	}
	
	/**
	 * The horizontal progress of an apk download, from 0 to 100.
	 */
	public static ProgressDialog downloadDialog(Context context)
	{
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle("다운로드");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// With a maximum of 100, callers pass a percentage to setProgress.
		dialog.setMax(100);
		return dialog;
	}

	public static AlertDialog alertDialog(Context context)
	{
		return alertDialog(context, title, message);
	}
	
	public static AlertDialog alertDialog(Context context, String title)
	{
		return alertDialog(context, title, message);
	}
	
	public static AlertDialog alertDialog(Context context, String title, String message)
	{
		// A null or "" title is replaced by the dialog_title_alert string. Any other value, even a
		// single space, is shown as given.
		String s = TextUtils.isEmpty(title) ? context.getResources().getString(R.string.dialog_title_alert) : title;
		
		AlertDialog alert = new AlertDialog.Builder(context)
		.setTitle(s)
		.setMessage(message)
		.setPositiveButton(context.getResources().getString(R.string.btn_ok),
				new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		
		return alert;
	}
	
	public static AlertDialog errorDialog(final Activity activity)
	{
		// Shows the shared message and finishes the activity when OK is tapped.
		return errorDialog(activity, message, true);
	}
	
	public static AlertDialog errorDialog(final Activity activity, final boolean finish)
	{
		return errorDialog(activity, message, finish);
	}
	
	public static AlertDialog errorDialog(final Activity activity, final String message)
	{
		return errorDialog(activity, message, true);
	}
	
	public static AlertDialog errorDialog(final Activity activity, final String message, final boolean finish)
	{

        AlertDialog alert = new AlertDialog.Builder(activity).setTitle("오류")
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When finish is true, tapping OK closes the owning activity as well as
                        // the dialog.
                        if (finish) {
                            activity.finish();
                        }
                        dialog.dismiss();
                    }
        }).setMessage(message).create();

        return alert;
	}
	/**
	 * Asks the user whether the page at origin may use the device's location, for this request only.
	 */
	public static AlertDialog locationDialog(Context context, final String origin, final GeolocationPermissions.Callback callback)
	{
		// Because the dialog cannot be cancelled, the user must pick allow or deny, so the
		// callback is always answered.
		return new AlertDialog.Builder(context).setMessage(origin + " 에서 현재 위치를 사용하려고 합니다.")
				.setPositiveButton("허용", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
		}).setNegativeButton("거부", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
		}).setCancelable(false).create();
	}

	public static void toast(Context context, String message)
	{
		toast(context, message, Toast.LENGTH_SHORT);
	}
	
	public static void toast(Context context, String message, int duration)
	{
		// Builds a toast with the app's own theme_toast layout instead of the default text view.
		Toast toast = new Toast(context);
		LayoutInflater inflater = 
			(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View v = inflater.inflate(R.layout.theme_toast, null);
		
		TextView text = (TextView) v.findViewById(R.id.toastTextView);
		text.setText(message);
		
		// The toast is centred and then moved 100 pixels down from the centre.
		toast.setGravity(Gravity.CENTER, 0, 100);
		toast.setView(v);
		
		toast.setDuration(duration);
		
		toast.show();
	}
	
}
