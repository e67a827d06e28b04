package com.valmefen.app.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.common.ticket.api.DataConverter;
import java.util.ArrayList;
import java.util.HashMap;

public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {

	InterParkTicketApplication app;

	ViewGroup popViewGroup;

	private boolean PLAY_ANIMATION;

	Intent temp;

	FrameLayout mContentView;
	boolean hasnoti;
	Button rankButton, hotsaleButton, seachButton, locationButton, myButton;

	Gallery cover;

	Animation intro;

	ArrayList<HashMap<String, Object>> coverListData = new ArrayList<HashMap<String, Object>>();

	WebView popwebview;

	TextView rankText, location_view;
	ImageView rankimageview;

	boolean isPopup;
	boolean isrun;

	Thread nt;

	ImageAdapter ia;

	View mainView, introView;
	TranslateAnimation aniSlideDown;

	private CustomMenu mMenu;

	/**
	 * Updates the caption, rank badge and star rating for the item at position. rolling(position)
	 * runs even when the position is past the end of the list.
	 */
	public void showDetailTextData(final int position) {

		rolling(position);

		if (coverListData != null && coverListData.size() > position) {
			String GoodsName = DataConverter.getData(coverListData.get(position).get("goodsname"));

			// 기본 텍스트
			String rank = DataConverter.getData(coverListData.get(position).get("rank"));
			String locationstr = DataConverter.getData(coverListData.get(position).get("placename"));
			String totAvg = DataConverter.getData(coverListData.get(position).get("totavg"));

			// Runs only when rank is blank. It reads the same "rank" key again.
			if (rank.trim().length() < 1) {
				rank = DataConverter.getData(coverListData.get(position).get("rank"));
			}

			/* 별 아이콘 */
			int resource;
			// The location text and stars change only when totavg is non-empty, so a blank value
			// keeps the previous item's ones. Integer.parseInt throws on non-numeric text.
			if (totAvg.trim().length() > 0) {
				int temp = Integer.parseInt(totAvg);

				switch (temp) {

				case 0:
					resource = R.drawable.icon_star_gray;
					break;
				case 1:
					resource = R.drawable.icon_star_red01;
					break;
				case 2:
					resource = R.drawable.icon_star_red02;
					break;
				case 3:
					resource = R.drawable.icon_star_red03;
					break;
				case 4:
					resource = R.drawable.icon_star_red04;
					break;
				// Ratings 5 and 6 share the full five-star icon, and anything outside 0 to 6 falls
				// to gray.
				case 5:
					resource = R.drawable.icon_star_red05;
					break;
				case 6:
					resource = R.drawable.icon_star_red05;
					break;
				default:
					resource = R.drawable.icon_star_gray;
					break;
				}

				Drawable dr = getResources().getDrawable(resource);

				// TextView 텍스트 지정
				location_view.setText("" + locationstr);
				// 별 아이콘을 텍스트 오른쪽에 붙인다.
				location_view.setCompoundDrawables(null, null, dr, null);
				location_view.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
			}

			// Ranks 1 to 20 have numbered badges, and any other number uses rank_1. The badge is
			// only made visible here, never hidden, so a blank rank leaves the last badge showing.
			if (rank.trim().length() > 0) {
				int temp = Integer.parseInt(rank);
				switch (temp) {
				case 1:
					resource = R.drawable.rank_01;
					break;
				case 2:
					resource = R.drawable.rank_02;
					break;
				case 3:
					resource = R.drawable.rank_03;
					break;
				case 4:
					resource = R.drawable.rank_04;
					break;
				case 5:
					resource = R.drawable.rank_05;
					break;
				case 6:
					resource = R.drawable.rank_06;
					break;
				case 7:
					resource = R.drawable.rank_07;
					break;
				case 8:
					resource = R.drawable.rank_08;
					break;
				case 9:
					resource = R.drawable.rank_09;
					break;
				case 10:
					resource = R.drawable.rank_10;
					break;
				case 11:
					resource = R.drawable.rank_11;
					break;
				case 12:
					resource = R.drawable.rank_12;
					break;
				case 13:
					resource = R.drawable.rank_13;
					break;
				case 14:
					resource = R.drawable.rank_14;
					break;
				case 15:
					resource = R.drawable.rank_15;
					break;
				case 16:
					resource = R.drawable.rank_16;
					break;
				case 17:
					resource = R.drawable.rank_17;
					break;
				case 18:
					resource = R.drawable.rank_18;
					break;
				case 19:
					resource = R.drawable.rank_19;
					break;
				case 20:
					resource = R.drawable.rank_20;
					break;
				default:
					resource = R.drawable.rank_1;
					break;
				}
				rankimageview.setVisibility(View.VISIBLE);
				rankimageview.setImageResource(resource);
			}
			rankText.setText(GoodsName);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			doMenu();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes an open popup instead of leaving. While the intro animation runs
			// (isrun), back does nothing but is still consumed.
			if (!isPopup) {
				if (!isrun)
					finish();
			} else {
				isPopup = false;
				popViewGroup.clearAnimation();
				popViewGroup.startAnimation(aniSlideDown);
				popwebview.clearHistory();
				mContentView.removeView(popViewGroup);
			}
			app.print("keyCode : " + keyCode + " finish");
		} else {
			app.print("keyCode : " + keyCode + " else");
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void doMenu() {
		if (mMenu.isShowing()) {
			mMenu.hide();
		} else {
			mMenu.show(findViewById(R.id.RankText));
		}
	}

	private void initBottomLayout() {

		rankButton = (Button) this.findViewById(R.id.rank_button);
		hotsaleButton = (Button) this.findViewById(R.id.hotsale_button);
		seachButton = (Button) this.findViewById(R.id.seach_button);
		locationButton = (Button) this.findViewById(R.id.location_button);
		myButton = (Button) this.findViewById(R.id.my_button);
		// hasnoti selects the _n variant of the tab icon.
		if (hasnoti){
			Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n);
			myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
		}else{
			Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05);
			myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
		}

		rankButton.setOnTouchListener(this);
		rankButton.setFocusable(true);
		hotsaleButton.setOnTouchListener(this);
		seachButton.setOnTouchListener(this);
		locationButton.setOnTouchListener(this);
		myButton.setOnTouchListener(this);
	}

	private void intro() {
		if (PLAY_ANIMATION) {
			intro = AnimationUtils.loadAnimation(this, R.anim.intro);
			mainView.setVisibility(View.GONE);

			intro.setFillAfter(false);
			intro.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					mainView.setVisibility(View.VISIBLE);
					introView.setVisibility(View.GONE);
					// The screen becomes leavable with back only after the intro ends.
					isrun = false;
					mainView.setAnimation(AnimationUtils.loadAnimation(Ranking.this, android.R.anim.fade_in));
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});
			introView.startAnimation(intro);
		} else {
			mainView.setVisibility(View.VISIBLE);
			introView.setVisibility(View.GONE);
		}
	}

	// 랭킹 화면 작업

	private void makeRankingUi(ArrayList<HashMap<String, Object>> coverListData) {

		// The adapter gets its own copy of the list. Item 0 is then shown, and for an empty list
		// only rolling(0) runs.
		this.coverListData = new ArrayList<HashMap<String, Object>>(coverListData);

		ia.setData(this.coverListData);
		ia.notifyDataSetChanged();

		cover.getLastVisiblePosition();

		showDetailTextData(0);

	}

	private void makeNoti(ArrayList<HashMap<String, Object>> notiData) {
		nt = new NotiThread(notiData);
		nt.start();
	}

	/**
	 * Builds a mirrored copy of the image: the original on top, a 4-pixel band drawn with a
	 * default paint, then the flipped lower half fading out. Returns null for null input, and the
	 * unchanged input if memory runs out.
	 */
	private Bitmap getImageResource(Bitmap img) {
		if (img == null) {
			return null;
		}

		int img_width = img.getWidth();
		int img_height = img.getHeight();

		int frame_width = img_width;
		int frame_height = img_height;

		int x = 0;
		int y = 0;

		Bitmap bitmap;
		try {
			// 아래쪽 절반을 뒤집어 반사 이미지를 만든다.
			Matrix matrix = new Matrix();
			matrix.preScale(1, -1);
			Bitmap reflectionImage = Bitmap.createBitmap(img, x, (frame_height / 2), frame_width, (frame_height / 2),
					matrix, false);
			// The canvas is only a third taller than the image, so most of the flipped half is
			// clipped. Example: a 300-pixel-high image gives a 400-pixel bitmap, and the 150-row
			// reflection starting at 304 shows only 96 rows.
			bitmap = Bitmap.createBitmap(frame_width, (frame_height / 3) + frame_height, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(img, x, y, null);
			Paint deafaultPaint = new Paint();
			canvas.drawRect(x, frame_height, frame_width, frame_height + 4, deafaultPaint);
			canvas.drawBitmap(reflectionImage, x, frame_height + 4, null);
			// 반사 이미지에 투명도 그라데이션을 입힌다.
			Paint paint = new Paint();
			LinearGradient shader = new LinearGradient(0, y + img_height, 0, bitmap.getHeight() + 4, 0x70ffffff,
					0x00ffffff, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			// DST_IN keeps the pixels already drawn and scales their alpha by the gradient, fading
			// the reflection from 0x70 to fully transparent.
			paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
			canvas.drawRect(0, y + frame_height, x + frame_width, bitmap.getHeight() + 4, paint);
		} catch (OutOfMemoryError e) {
			bitmap = img;
		}

		return bitmap;
	}

	/**
	 * Returns 1 when the image already fits. Otherwise it returns the rounded smaller ratio, so
	 * the sample size is picked from the dimension that needs the least shrinking. Example:
	 * 2000x1000 requested as 500x500 gives ratios 4 and 2, so 2.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smaller ratio as inSampleSize value.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

}
