package com.valmefen.app.ticket;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import com.valmefen.app.ticket.menu.CustomMenu;

/**
 * Ranking screen holding twenty step images. After a call to rolling with a value from 0 to 19,
 * exactly one of them shows the current-step image and the other nineteen show the plain step
 * image.
 */
public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener{
	//랭킹의 top1 ~ top20의 스탭 이미지
	ImageView rolling1, rolling2, rolling3, rolling4, rolling5, rolling6, rolling7, rolling8, rolling9, rolling10;
	/**
	 * rolling11 to rolling20 are served only by the second if-chain in rolling, for stepNo 10 to
	 * 19. Another step would need a field here plus a branch there, and a notnow line in every
	 * existing branch.
	 */
	ImageView rolling11, rolling12, rolling13, rolling14, rolling15, rolling16, rolling17, rolling18, rolling19, rolling20;
	
	//현재 스탭을 변경 하기 위해 클릭된 스탭의 이미지를 변경
	public void rolling(int stepNo) {
		//현재 클릭된 Step에 사용 될 이미지
		Drawable now = getResources().getDrawable(R.drawable.ranking_step_now);
		//다른 스탭에 사용 될 이미지
		Drawable notnow = getResources().getDrawable(R.drawable.ranking_step9);
		
		//Step별로 이미지를 설정
		if(stepNo == 0){
			// Highlights one of the twenty step images by a zero-based index. stepNo n gives
			// rolling(n+1) the current-step image and all nineteen others the plain one. For
			// example, stepNo 3 sets rolling4 to now and sets rolling1 to rolling3 and rolling5 to
			// rolling20 to notnow. Every valid branch resets all the other views, so the previous
			// highlight needs no tracking. Calling twice with the same step gives the same result.
			rolling1.setBackgroundDrawable(now);
			
			// Order inside a branch does not change the outcome. The highlighted view never
			// appears among the notnow lines of its own branch, so each view is set exactly once
			// per call.
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 1){
			// This branch follows the same pattern as the one above. stepNo 1 highlights rolling2,
			// and so on up to stepNo 9, which highlights rolling10.
			rolling2.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 2){
			rolling3.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 3){
			rolling4.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 4){
			rolling5.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 5){
			rolling6.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 6){
			rolling7.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 7){
			rolling8.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 8){
			rolling9.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 9){
			rolling10.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}
		
		// This starts a second chain with a plain if, not else-if, so it is also tested after
		// stepNo 0 to 9 has been handled. It matches nothing then, and the backgrounds the first
		// chain just set stay as they are. The two chains together cover only 0 to 19. Any other
		// value, such as a negative number or 20 and above, matches neither chain. Every
		// background is left as it was, though both drawables were still loaded.
		if(stepNo == 10){
			// The offset of one between stepNo and the field number holds in this chain too.
			// stepNo 10 highlights rolling11 and stepNo 19 highlights rolling20.
			rolling11.setBackgroundDrawable(now);
		
			// Here rolling11 to rolling20 are reset before rolling1 to rolling10. This listing
			// order differs from the first chain, but the end state is the same because each view
			// is still set once.
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			// rolling1 to rolling10 must be reset here as well. Otherwise a highlight set by an
			// earlier call with stepNo 0 to 9 would remain next to the new one.
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 11){
			rolling12.setBackgroundDrawable(now);
			
			rolling11.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 12){
			rolling13.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 13){
			rolling14.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 14){
			rolling15.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 15){
			rolling16.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 16){
			rolling17.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 17){
			rolling18.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 18){
			rolling19.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 19){
			rolling20.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}
	}
}
