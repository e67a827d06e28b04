package com.valmefen.app.ticket;

import android.content.Context;

import com.valmefen.app.ticket.util.Util;

/**
 * The ticket app's settings. The shared members (gate, push API, device values, AI, md5...) are
 * those of util.Config; this class adds what only the ticket screens read.
 */
public class Config extends com.valmefen.app.ticket.util.Config {

	public static final String APP_ID = "Ticket";

	public static final class Ticket{
		//티켓 API (CMD=..., XML 또는 JSON)
		public static final String COMMEND_URL = "http://app.ticketsite.example/entticket/index.html";
	}

	public static final class Member{
		//회원 API (CMD=LOGIN)
		public static final String COMMEND_URL = "https://app.ticketsite.example/member/index.html";
	}

	public static final class Tour{
		//공연 날짜 선택
		public static final String PLAYDATE = "https://m.shopsite.example/order/ticket/play_date.html";
	}

	public static final String SSL_DOMAIN = "https://m.ticket.shop.example";

	public static final String WEB_LOGIN_URL = "https://m.ticketshop.example/auth/login.html";

	//좌석 선택 매수 초과
	public static final String SOTOPCHOICEURL = "http://ticket.booking.example/SeatDetail/OverChoice";

	//비회원 게이트 쿠키 (VERSION 이 정해질 때 앱이 채운다)
	public static String COOKIE_VAL = "";

	public static boolean isapp = false;
	public static boolean ismypge = false;
	public static boolean isUserguide = false;
	public static boolean isUserguidebeFore = false;
	public static boolean isGoHome = false;

	public static int getNotiCount(Context context) {
		return Util.getNotiBadgeCount(context);
	}

	public static void setNotiCount(Context context, int count) {
		Util.setNotiBadgeCount(context, count);
	}
}
