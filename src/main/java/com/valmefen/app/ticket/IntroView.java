package com.valmefen.app.ticket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 인트로 화면에 캐릭터 이미지를 위아래로 움직이며 그려주는 커스텀
 * ImageView 클래스
 */
public class IntroView extends ImageView {
	private int width;				// 화면 가로길이
	private int height;				// 화면 세로길이
	private Bitmap introBitmap;		// 캐릭터 이미지
	
	private int speedX;				// 이미지의 X축 이동 속도
	private int speedY;				// 이미지의 Y축 이동 속도
	
	private int halfBitmapWidth;	// 이미지 가로의 절반
	private int halfBitmapHeight;	// 이미지 세로의 절반
	private int centerX;	// 캐릭터가 화면에 표시될 X축 중점 좌표
	private int posY;		// 캐릭터의 현재 Y축 중점 좌표
	
	private final int VELOCITY = 1;	// 이미지의 이동 속도
	private final int range = 0;
	private int baseY = 0;	// 캐릭터 Y값의 기준 위치 (이 위치에서 ±15 범위로 움직임)
	
	public IntroView(final Context context) {
		super(context);
		init(context);
	}

	public IntroView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Intro View 초기화
	 */
	private void init(final Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		// 화면의 가로넓이
		width = display.getWidth();
		// 화면의 세로넓이
		height = display.getHeight();
		
		try {
			int temp_height = 0;
			BitmapDrawable in_drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.in);
			introBitmap = in_drawable.getBitmap();
			
			// 이미지의 가로와 세로의 절반 값
			halfBitmapWidth = introBitmap.getWidth() / 2;
			halfBitmapHeight = introBitmap.getHeight() / 2;
						
			// The character's center sits at about 5/7 of the screen width; for example, width
			// 1080 gives 1080 - 308.57 = 771.
			centerX = (int)(width-(width/3.5));				
			
			if(height > 800){
				temp_height = 10;
			} else {
				temp_height = -22;
			}		
			// The base line is 40% of the screen height, moved up 10px on screens taller than 800
			// and down 22px otherwise; for example, 1280 gives 512 - 10 = 502, and 800 gives 320 +
			// 22 = 342.
			baseY = (int)((height/2.5)-temp_height);
			posY = baseY;
			speedX = VELOCITY;
			speedY = VELOCITY;
			// 일정한 간격으로 IntroView를 다시 그리기 위해
			// 핸들러 통해 10ms간격으로 호출 시킨다.
			mHandler.sendEmptyMessageDelayed(0, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 10ms 간격으로 화면을 다시 그리도록 하는 Handler
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
			// Reposts itself every time, so the redraw loop runs while the view is attached, and
			// each redraw moves the character one step.
			mHandler.sendEmptyMessageDelayed(0, 10);
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (introBitmap != null) {
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(0, 10);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeMessages(0);
		super.onDetachedFromWindow();
	}
	
	/**
	 * 캐릭터를 지속적으로 그림
	 */
	@Override
	protected void onDraw(Canvas canvas) {		
		// posY bounces between baseY-15 and baseY+15. Past a bound it is clamped and the direction
		// flips, so one sweep takes 30 frames at VELOCITY 1.
		posY += speedY;
		
		if(posY < baseY - 15) {
			posY = baseY - 15;
			speedY = -speedY;
		}
		if(posY > baseY + 15) {
			posY = baseY + 15;
			speedY = -speedY;
		}
		
		// Offset by half the bitmap size so that (centerX, posY) is the image center.
		canvas.drawBitmap(introBitmap, centerX-halfBitmapWidth,
				posY-halfBitmapHeight, null);		
	}

}
