/*
 * Holds app-wide values: server URL strings joined from shared domain suffixes, custom-scheme
 * strings built from SHOUTSCHEMA, integer codes and key names. Mutable public static fields also
 * act as process-wide shared state. The final strings joined only from literals are compile-time
 * constants, while BASE_URL and the fields that use it are computed when Config initialises. md5
 * is the only method and stands alone.
 */
package com.valmefen.app.ticket.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class Config {
	
	/**
	 * Holds two codes, 1 and 2000, kept distinct so the two cases can be told apart by value
	 * alone.
	 */
	public static final class Book{

		
        public final static int SEARCH_TEXT = 1;                //텍스트 검색
        public final static int SEARCH_BARCODE = 2000;        //바코드 스캔
	}
	
	public static final class Shop{

		/**
		 * Every operand is constant, so the joined value is fixed at compile time. It equals
		 * Config.COMMEND_URL, API_URL and SAVED_PRODUCT_LIST, and changing one of these leaves the
		 * others as they are.
		 */
		public static final String COMMEND_URL =  "http://app.m" + Config.DEAFULT_PAY_URL + "/shop/index.html";
	}
	
	/**
	 * This non-final static stays null until some code assigns it, so readers must handle null.
	 */
	public static String AI;
	
    //디버깅  플러그
    public static final boolean DEBUG = true;
    
    /**
     * This shared mutable value is null until it is assigned.
     */
    public static String TITLENAME;
    
    //.App  Gate 실제 서버
    public static final String DEAFULT_URL = ".shop.mall.example";
    
    //실제 Pay 서버
    public static final String DEAFULT_PAY_URL = ".mall.example";
    
    /**
     * This suffix has no leading dot, so URLs built from it write "m." themselves, while those
     * built from DEAFULT_PAY_URL write "m" before that suffix's own dot.
     */
    public static final String DEAFULT_URL2 = "shop.mall.example";
    
    /**
     * This scheme prefixes every CUSTOM_ string except CUSTOM_POP_REDIRECT and CUSTOM_MY_PAGE,
     * which are fixed literals, so changing it moves all the rest.
     */
    public static final String SHOUTSCHEMA = "interparkapp";
    
    // API URL
    public static final String API_URL =  "http://app.m" + Config.DEAFULT_PAY_URL + "/shop/index.html";
    
    //자장하고 있는 상품 LIST
    public static final String SAVED_PRODUCT_LIST =  "http://app.m" + Config.DEAFULT_PAY_URL + "/shop/index.html";
    
    //상품 Detail
    public static final String DETAIL_PRODUCT_URL =  "http://m." + Config.DEAFULT_URL2 + "/product/";
    
    //장바구니
    public static final String BASKET =  "http://m." + Config.DEAFULT_URL2 + "/cart/index.html";    
        
    //찜리스트
    public static final String ZZIM =  "http://m." + Config.DEAFULT_URL2 + "/cart/zzimlist.html";    
    
    //Detail에서 들어가는 QnA
    public static final String QNA_URL =  "http://m" + Config.DEAFULT_PAY_URL + "/my/shop/qna.html";
    
    //상품 문의
    public static final String PRODUCT_INQUERY =  "http://m." + Config.DEAFULT_URL2 + "/product/index.html";
    
    //쿠폰 다운 받기
    public static final String COUPON_URL =  "http://m." + Config.DEAFULT_URL2 + "/product/coupondown.html";
    
    //구매내역
    public static final String PURCHASE =  "\thttp://m" + Config.DEAFULT_PAY_URL + "/my/shop/buylist.html";

    //구매내역  디테일
    public static final String PURCHASE_DETAIL =  "\thttp://m" + Config.DEAFULT_PAY_URL + "/my/shop/index.html?b=1";
    
    //MYPAGE URL
    public static final String MYPAGE =  "http://m" + Config.DEAFULT_PAY_URL + "/my/shop/";
    
    //HEARTBOX URL
    public static final String HEARTBOX =  "http://m" + Config.DEAFULT_PAY_URL + "/my/shop/blueheart_coupon.html";
    
    //ORDER URL
    public static final String ORDER =  "https://m." + Config.DEAFULT_URL2 + "/order/index.html";
    
    //모바일 상품소개 추천 페이지 URL
    public static final String COMMEND_URL =  "http://app.m" + Config.DEAFULT_PAY_URL + "/shop/index.html";
    
    //카테고리 페이지 URL
    public static final String CATEGORY =  "http://mshop" + Config.DEAFULT_PAY_URL + "/display/category.do?ver=4";
    
    //회원정보 URL
    public static final String LOGIN_URL = "https://app.m" + Config.DEAFULT_PAY_URL + "/member/index.html";
    
    //쇼핑몰 홈페이지 URL
    public static final String HOME_URL =  "http://m." + Config.DEAFULT_URL2 + "/index.html";
    
    //쇼핑몰 이용안내 페이지 URL
    public static final String USEGUIDE_URL =  "http://m." + Config.DEAFULT_URL2 + "/guide";
    
    //쇼핑몰 고객센터 URL
    public static final String CUSTOMER_URL =  "http://m." + Config.DEAFULT_URL2 + "/guide/cs_center.html";
    
    //쇼핑몰 검색 URL    
    public static final String SEARCH_URL =  "http://m." + Config.DEAFULT_URL2 + "/search/index.html";
    
    //아이포인트 페이지    
    public static final String IPONIT_URL =  "http://m" + Config.DEAFULT_PAY_URL + "/point/ipoint_index.php";
    
    //파라미터 둘로 날리는거
    public static final String CUSTOM_CART = Config.SHOUTSCHEMA+"://cart:main";
    public static final String CUSTOM_MAIN_JAS = Config.SHOUTSCHEMA+"://runJs";
    public static final String CUSTOM_BACODESCAN = Config.SHOUTSCHEMA+"://runBacodeScan";
    
    //파람이 없는거
    public static final String CUSTOM_LOADING = Config.SHOUTSCHEMA+"://loading";
    public static final String CUSTOM_CALL = Config.SHOUTSCHEMA+"://call?no";
    public static final String CUSTOM_PROMOTION = Config.SHOUTSCHEMA+"://promotion";
    public static final String CUSTOM_POP = Config.SHOUTSCHEMA+"://popup";
    /**
     * Uses a different scheme from SHOUTSCHEMA and a colon without slashes, so it doesn't follow
     * its neighbours' pattern.
     */
    public static final String CUSTOM_POP_REDIRECT = "interparkshop:redirectmain";
    public static final String CUSTOM_CLOSEPOP = Config.SHOUTSCHEMA+"://closepopup";
    public static final String CUSTOM_SECUR = Config.SHOUTSCHEMA+"://reAuth";
    public static final String CUSTOM_TITLE = Config.SHOUTSCHEMA+"://dom";
    public static final String CUSTOM_TRACKING = Config.SHOUTSCHEMA+"://tracking";
    public static final String CUSTOM_NEW_LIST = Config.SHOUTSCHEMA+"://productList";
    /**
     * A fixed literal with its own scheme and path, so it is unaffected by SHOUTSCHEMA.
     */
    public static final String CUSTOM_MY_PAGE = "interparkshop://mypage/order";
    public static final String CUSTOM_COUPON = Config.SHOUTSCHEMA+"://dispCouponList";
    
    //파라미터 유무 상관 없이
    //Category
    public static final String CUSTOM_CATEGORY = Config.SHOUTSCHEMA+"://home?id=category";
    //Bigcategory
    public static final String CUSTOM_BIGCATEGORY = Config.SHOUTSCHEMA+"://home?id=bigcategory";
    //Search
    public static final String CUSTOM_SEARCH = Config.SHOUTSCHEMA+"://home?id=search";
    //recentproduct
    public static final String CUSTOM_RECENTPRODUCT = Config.SHOUTSCHEMA+"://home?id=recentproduct";
    //mall
    public static final String CUSTOM_MALL = Config.SHOUTSCHEMA+"://home?id=mall";
    //coverstory
    public static final String CUSTOM_COVERSTORY = Config.SHOUTSCHEMA+"://home?id=coverstory";
    //mypage
    public static final String CUSTOM_MYPAGE = Config.SHOUTSCHEMA+"://home?id=mypage";
    
    //검색 키워드 LIST
    public static final String KEYWORD_LIST_URL =  "http://mshop" + Config.DEAFULT_PAY_URL + "/api/search.do";
    
    //상품 검색 URL
    public static final String EDIT_SEARCH_URL =  "http://searchcloud"+ Config.DEAFULT_PAY_URL + ":8080/autocmpl/select";
    
    //상품 상세 보기 LIST
    public static final String PRODUCT_LIST_URL =  "http://mshop" + Config.DEAFULT_PAY_URL + "/api/display.do";
    
    //상품 카테고리 LIST
    public static final String PRODUCT_CATEGORY_URL =  "http://mshop" + Config.DEAFULT_PAY_URL + "/api/category.do";
    
    //카테고리 Header Banner1
    public static final String TOP_BANNER =  "http://mshop" + Config.DEAFULT_PAY_URL + "/api/categoryArea1.do";
    
    //Top Good LIST   
    public static final String TOP_PRODUCT_LIST =  "http://mshop" + Config.DEAFULT_PAY_URL + "/api/display.do";
    
    //Top Category List
    public static final String TOP_CATEGORY =  "http://mshop" + Config.DEAFULT_PAY_URL + "/api/category.do";
    
    //사용자가 입력한 신상품 검색 URL
    public static final String NEW_SEARCH_URL =  "http://mshop" + Config.DEAFULT_PAY_URL + "/search/search.do?keyword=";
    
    //좋아요 추가
    public static final String LIKE_URL =  "http://www" + Config.DEAFULT_PAY_URL + "/mobile/product/ProductSmartPhoneService.do";
    
    //카테고리 쇼핑몰
    public static final String MALLS_URL =  "http://mshop" + Config.DEAFULT_PAY_URL + "/malls/index.do?ver=4";
    
    //검색의 인기검색어
    public static final String POPULARITY_SEARCH_URL =  "http://mshop" + Config.DEAFULT_PAY_URL + "/api/hotSearch.do";
    
    //상품 공유후 받은 URL-> Gate URL
    public static final String NEW_LIST_URL =  "http://m." + Config.DEAFULT_URL2 + "/gate/?ty=share&pn=";
    
    //모바일 이벤트
    public static final String MOBILE_EVENT = "http://event" + Config.DEAFULT_PAY_URL + "/event/Spring2013Event.do";
    
    //상단메뉴 COUNT 
    public static final String MY_COUNT_URL = "http://mshop" + Config.DEAFULT_PAY_URL + "/api/slideMenu.do";
    
    //MAIN FLOATING 배너
    public static final String MAIN_DATA = "http://mshop" + Config.DEAFULT_PAY_URL + "/api/main.do";
    
    //회원가입
    public static final String JOIN_INTERPARK = "https://m.mall.example/auth/join_member.html?fromSVC=shop&";
    
    //비밀번호 찾기
    public static final String FIND_INTERPARK = "https://m.mall.example/auth/find_pass.html";
    
    //GCM 등록 API
    public static final String NOTI_REG_API = "m".equals("tm") ? "http://app.tm.mall.example/ntf/member/index.html" : "https://mobileapi.mall.example/ntf/member/index.html";
    
    //GCM 메시지 요청 API
    public static final String NOTI_GET_MSG_API = "m".equals("tm") ? "http://app.tm.mall.example/ntf/message/index.html" : "https://mobileapi.mall.example/ntf/message/index.html";

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * DEVICE_ID and DEVICE start with the same string but are separate mutable fields, so
	 * assigning one leaves the other unchanged.
	 */
	public static String DEVICE_ID = "Android";

	public static String DEVICE = "Android";
	
	/**
	 * DEVICE_MODEL, DEVICE_VERSION and VERSION stay null until they are assigned at runtime.
	 */
	public static String DEVICE_MODEL;

	public static String DEVICE_VERSION;

	public static String VERSION;

    public static final String SERVER_SEED_KEY = "YOUR_SERVER_SEED_KEY";    
    public static final String APP_SEED_KEY = "YOUR_APP_SEED_KEY";
    public static final String APP_ID = "Shop";
    /**
     * Comparing two different fixed literals yields false, so the second URL is chosen. The method
     * call keeps this from being a compile-time constant, so the value is set when Config
     * initialises.
     */
    public static final String BASE_URL = "m".equals("tm") ? "http://tm.mall.example" : "https://smshop.mall.example";
    
    /**
     * This is a path only, with no host, unlike WEB_GATE_URL, which is joined with BASE_URL.
     */
    public static final String WEB_LOGIN = "/auth/login.html";                
    /**
     * This is not a constant, because BASE_URL isn't one, and it must stay declared after BASE_URL
     * because a forward reference here would not compile.
     */
    public static final String WEB_GATE_URL = BASE_URL + "/auth/appGate.html";
    
    public static final String MPATH = "/My/filedown.html";
    
	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	public static final String PAY_URL = "https://m" + Config.DEAFULT_PAY_URL + "/order/shop/payment.html";
	
	public static final String INTERPARK_PROTOCOL = "InterparkApp://";
	
	/**
	 * LOGIN equals Book.SEARCH_TEXT (both are 1), so a handler that receives both kinds of code by
	 * value cannot tell them apart.
	 */
	public static final int LOGIN = 1;
	public static final int LOGIN_RESULT_OK = 2;
	public static final int LOGIN_RESULT_CANCEL = 3;
	
	/**
	 * These are mutable static counters and flags with their starting values, and any code can
	 * change them.
	 */
	public static int appCount = 0;
	public static int appListCount = 0;
    public static int noticeReadHour = 1, noticeNo = 0;
    public static boolean hasNotic = true;
	public static boolean loginOk = false;
	public static boolean introLoading = false;
	/**
	 * This compile-time constant is copied into classes that read it, so changing it needs those
	 * classes rebuilt.
	 */
	public static final int DB_VERSION = 4;
	/**
	 * Null until assigned.
	 */
	public static String err;

	/**
	 * These are non-final string keys. NotiID, OPENPAGE_ID and RECENTLY_PRODUCT_ID all hold "_id",
	 * and OPENPAGE_TIME and RECENTLY_TIME both hold "opentime", so they collide if used together
	 * in one map or row.
	 */
	public static String NotiID = "_id";
	public static String NotiNum = "num";
	public static String NotiTitle = "title";
	public static String IsRead = "isread";
	public static String Type = "type";
	/**
	 * This raw ArrayList sits in a public static field, so every user sees and changes the same
	 * list.
	 */
	public static ArrayList xmllist = new ArrayList();

	/**
	 * Version differs from VERSION only in case: Version holds a fixed key string, while VERSION
	 * is null until set.
	 */
	public static String PkgName = "pkgname";
	public static String Version = "version";
	public static String Date = "date";
	public static String AppName = "appname";

    public static String OPENPAGE_ID = "_id";
    public static String OPENPAGE_PRODUCT_NAME = "productname";
    public static String OPENPAGE_CATEGORY = "category";
    public static String OPENPAGE_CATEGORY_NO = "categoryno";
    public static String OPENPAGE_TIME = "opentime";
    
    public static String RECENTLY_ADULTYN = "adultyn";
    public static String RECENTLY_PRODUCT_ID = "_id";
    public static String RECENTLY_IMAGEURL = "imageurl";
    public static String RECENTLY_PRICE = "price";
    public static String RECENTLY_DELIVERY = "delivery";
    public static String RECENTLY_TITLE = "title";
    public static String RECENTLY_PAGEURL = "pageurl";
    public static String RECENTLY_PRODUCT_NO = "productno";
    public static String RECENTLY_TIME = "opentime";
    
    public static final String charSet = "UTF-8";
    
    //이미지 로딩을 위한 width
    public static int IMAGE_WIDTH = 0;
    
    
    //NOTI URL
    public static String PUSH_URL = "m".equals("tm") ? "http://app.tm.mall.example/ntf/" : "https://mobileapi.mall.example/ntf/";
    
  //좋아요, 추천상품 스마트폰 App 상품번호 키
    public static final String SHOUT = "InterparkApp";
    
    public static int LOGINBACK = 0;
    

    /**
     * Returns the MD5 digest of s as lowercase hex, or the empty string if MD5 is unavailable. A
     * null s throws a NullPointerException.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() with no argument uses the platform default charset, not charSet, so the
            // bytes hashed follow that default.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            //Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 0xFF & turns each signed byte into 0 to 255, so byte -1 gives 255 and "ff".
            // toHexString adds no leading zero, so byte 10 gives "a" and the result can be shorter
            // than 32 characters.
            for (int i=0; i<messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // After the stack trace is printed, execution falls through to the empty-string
            // return.
            e.printStackTrace();
        }
        return "";
    }
    
}
