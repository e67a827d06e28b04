package com.valmefen.app.ticket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.valmefen.app.ticket.menu.CustomMenu;
import java.util.ArrayList;

public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {
    InterParkTicketApplication app;

    boolean isMain;
    ArrayList xmllist;

    String bbsno;
    String no;

    /**
     * 스킴으로 이동 데이터 처리
     */
    @SuppressLint("NewApi")
    private void getShowFromLink(Uri data) {
        data.getScheme();
        String host = data.getEncodedAuthority();

        data.getHost();
        String authority = data.getEncodedAuthority();
        int indt = authority.indexOf("=");
        String substr = authority.substring(indt + 1, authority.length());

        data.getPathSegments();

        if (host.indexOf("=") > 1) {

            if (host.contains("goods")) {
                // 상품상세
                Intent intent = new Intent(this, MobileWeb.class);
                intent.putExtra("method", "POST");
                intent.putExtra("url", "http://mobile.shop.example/contents/goods_info.html");
                intent.putExtra("param", "GOODS_CODE=" + substr + "&PAGE=");
                intent.putExtra("menuindex", 0);
                intent.putExtra("showbottom", true);
                intent.putExtra("list", "123");
                startActivityForResult(intent, 1200);
            } else if (host.contains("place")) {
                // 장소상세
                app.setCURRENTPAGE(3);
                Intent intent = new Intent(this, MobileWeb.class);
                intent.putExtra("method", "POST");
                intent.putExtra("showbottom", true);
                intent.putExtra("url", "http://mobile.shop.example/place/place_info.html");
                intent.putExtra("param", "PLACE_NO=" + substr);
                intent.putExtra("menuindex", 3);
                startActivityForResult(intent, 1200);
            } else if (host.contains("openguide")) {

                int indt11 = host.indexOf(":");
                substr = host.substring(indt11 + 1, host.length());
                data.getQueryParameter("bbsno");
                data.getQueryParameter("no");

                app.setCURRENTPAGE(3);
                Intent intent = new Intent(this, MobileWeb.class);
                intent.putExtra("method", "POST");
                intent.putExtra("showbottom", true);
                intent.putExtra("url", "http://mobile.shop.example/contents/ticket_openguide_detail.html");
                intent.putExtra("param", substr);
                intent.putExtra("menuindex", 2);
                startActivityForResult(intent, 1200);
            }

        } else {
            if (!host.contains("main")) {
                if (host.equals("my")) {
                    Intent intent = new Intent(this, MobileWeb.class);
                    intent.putExtra("method", "POST");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("mypage", true);
                    intent.putExtra("url", "http://mobile.portal.example/my/ticket/booked_list.html");
                    intent.putExtra("param", "");
                    intent.putExtra("menuindex", 4);
                    intent.putExtra("list", xmllist);
                    startActivityForResult(intent, 1200);
                } else if (host.contains("event")) {
                    isMain = false;
                    app.setCURRENTPAGE(1);
                    Intent intent = new Intent(this, MobileWeb.class);
                    intent.putExtra("method", "GET");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("menuindex", 1);
                    intent.putExtra("url", "http://mobile.shop.example/contents/hot_sale.html");
                    intent.putExtra("param", "");
                    startActivityForResult(intent, 1200);
                } else if (host.contains("hotsale")) {
                    // 랭킹(핫세일)
                    isMain = false;
                    app.setCURRENTPAGE(1);
                    Intent intent = new Intent(this, MobileWeb.class);
                    intent.putExtra("method", "GET");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("menuindex", 1);
                    intent.putExtra("url", "http://mobile.shop.example/contents/hot_sale.html?TYPE=event");
                    intent.putExtra("param", "");
                    startActivityForResult(intent, 1200);
                } else if (host.contains("mycoupon")) {
                    Intent intent = new Intent(this, MobileWeb.class);
                    intent.putExtra("method", "POST");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("mypage", true);
                    intent.putExtra("url", "http://mobile.portal.example/my/ticket/goods_sale_coupon.html");
                    intent.putExtra("param", "");
                    intent.putExtra("menuindex", 4);
                    intent.putExtra("list", xmllist);
                    startActivityForResult(intent, 1200);
                } else if (host.contains("openguide")) {

                    String bbsno = data.getQueryParameter("bbsno");
                    String no = data.getQueryParameter("no");

                    app.setCURRENTPAGE(3);
                    Intent intent = new Intent(this, MobileWeb.class);
                    intent.putExtra("method", "POST");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("url", "http://mobile.shop.example/contents/ticket_openguide_detail.html");
                    intent.putExtra("param", "bbsno=" + bbsno + "&no=" + no);
                    intent.putExtra("menuindex", 2);
                    startActivityForResult(intent, 1200);
                } else if (host.contains("paygate")) {
                    // "$" in the link stands for "&" between query parameters
                    String hostn = data.toString();
                    hostn = hostn.replace("$", "&");
                    Uri mdata = Uri.parse(hostn);
                    mdata.getQueryParameter("target");
                    String isUrl = mdata.getQueryParameter("url");

                    Intent intent = new Intent(this, MonthDateWeb.class);
                    intent.putExtra("method", "POST");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("url", isUrl);
                    intent.putExtra("IsPayGate", true);

                    startActivity(intent);

                } else {
                    Intent intent = new Intent(this, NotiListActivity.class);
                    startActivityForResult(intent, 1200);
                }
            }
        }
    }

}
