/*
 * Shows the intro layout, clears the WebView session cookies on creation and exposes itself
 * through the static mIntroActivity field. When paused it applies a fade transition, and on back
 * it returns its launching intent to the caller as a RESULT_OK result.
 */
package com.valmefen.app.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.webkit.CookieManager;

public class IntroActivity extends FragmentActivity {
    private static final String TAG = IntroActivity.class.getSimpleName();

    Display display;
    private Context mContext;
    public static IntroActivity mIntroActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mIntroActivity = this;
        setContentView(R.layout.intro);

        /**
         * 쿠키값 날리기!!
         */
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calling this in onPause applies the fade animations to the transition away from this
        // screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed(){
        Intent it = getIntent();
        if (it != null) {
            setResult(RESULT_OK, it);
        }
        super.onBackPressed();
    }
}
