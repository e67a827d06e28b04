/*
 * Wraps a SQLite database opened through DbManagerHelper and offers insert, query and delete calls
 * on four tables: Noti, VERSION, OPENPAGE and RECENTLYPRODUCT. Each call fetches its own handle
 * from the helper, so after the constructor the methods may run in any order. Inserts bind their
 * values as parameters and return true only when execSQL finished; queries copy cursor rows into
 * beans or return one string; deletes return the number of removed rows. OPENPAGE and
 * RECENTLYPRODUCT titles stored with "[persent]" are turned back into "%" by three of the list
 * readers.
 */
package com.valmefen.app.ticket.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valmefen.app.ticket.bean.MyHistoryBean;
import com.valmefen.app.ticket.bean.RecentlyProductsBean;
import com.valmefen.app.ticket.bean.SearchBean;
import com.valmefen.app.ticket.util.Config;

import java.util.ArrayList;
import java.util.MissingFormatArgumentException;

public class DbManager
{
	private static final String TAG = "DbManager";
	/**
	 * Built in the constructor; every method asks it for a database handle.
	 */
	private DbManagerHelper mdbhelper = null;

	/**
	 * Text constants matching the pkgname, version and date column names used in the VERSION
	 * statements below.
	 */
	public static String PkgName = "pkgname";
	public static String Version = "version";
	public static String Date = "date";

	public DbManager(Context c)
	{
		mdbhelper = new DbManagerHelper(c);
	}

	/**
	 * Inserts one Noti row; each value passes through String.valueOf, so a null argument is stored
	 * as the text "null". Returns false when the helper gives no handle or execSQL throws.
	 */
	public boolean add(String num, String title, String isread, String type)
	{
		boolean result = false;
		SQLiteDatabase db = mdbhelper.getWritableDatabase();

		if (db != null)
		{
			// String.format has no format specifiers here and returns the text as is; execSQL
			// binds the four ? marks in the order num, title, isread, type.
			String sql = String.format("INSERT INTO Noti (num,title,isread,type) VALUES(?,?,?,?)");
			try
			{
				db.execSQL(sql, new Object[] { String.valueOf(num), String.valueOf(title), String.valueOf(isread), String.valueOf(type) });
				db.close();

				result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Runs the same statement as add and returns the same result.
	 */
	public boolean insertNoti(String num, String title, String isread, String type)
	{
		boolean result = false;
		SQLiteDatabase db = mdbhelper.getWritableDatabase();

		if (db != null)
		{
			String sql = String.format("INSERT INTO Noti (num,title,isread,type) VALUES(?,?,?,?)");
			try
			{
				db.execSQL(sql, new Object[] { String.valueOf(num), String.valueOf(title), String.valueOf(isread), String.valueOf(type) });
				db.close();

				result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Inserts one VERSION row with the four values bound in column order; returns true only when
	 * execSQL did not throw.
	 */
	public boolean insertVersion(String pkgname, String appname, String version, String date)
	{
		boolean result = false;
		SQLiteDatabase db = mdbhelper.getWritableDatabase();

		if (db != null)
		{
			String sql = String.format("INSERT INTO VERSION (pkgname,appname,version,date) VALUES(?,?,?,?)");
			try
			{
				db.execSQL(sql, new Object[] { String.valueOf(pkgname), String.valueOf(appname), String.valueOf(version), String.valueOf(date) });
				db.close();

				result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Runs the same statement as insertVersion.
	 */
	public boolean addVersion(String pkgname, String appname, String version, String date)
	{
		boolean result = false;
		SQLiteDatabase db = mdbhelper.getWritableDatabase();

		if (db != null)
		{
			String sql = String.format("INSERT INTO VERSION (pkgname,appname,version,date) VALUES(?,?,?,?)");
			try
			{
				db.execSQL(sql, new Object[] { String.valueOf(pkgname), String.valueOf(appname), String.valueOf(version), String.valueOf(date) });
				db.close();

				result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Records one opened page in OPENPAGE; opentime is bound as a Long rather than as text. The
	 * category value decides which group of queryOpenpage(boolean) and which delete calls pick the
	 * row up.
	 */
	public boolean insertOpenPage(String product_name, String category, String category_no, Long opentime)
	{
		boolean result = false;
		SQLiteDatabase db = mdbhelper.getWritableDatabase();

		if (db != null)
		{
			try
			{
				String sql = String.format("INSERT INTO OPENPAGE (productname,category,categoryno,opentime) VALUES(?,?,?,?)");
				try
				{
					db.execSQL(sql, new Object[] { String.valueOf(product_name), String.valueOf(category), String.valueOf(category_no), opentime });
					db.close();

					result = true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			catch (java.util.MissingFormatArgumentException e)
			{
			}
		}

		return result;
	}

	/**
	 * Adds one recently seen product row; the seven values bind in column order from imageurl
	 * through opentime.
	 */
	public boolean insertRecentlyProduct(String imageurl, String price, String delivery, String title, String pageurl, String productno, Long opentime, String adult_yn)
	{
		boolean result = false;
		SQLiteDatabase db = mdbhelper.getWritableDatabase();

		if (db != null)
		{
			try
			{
				String sql = String.format("INSERT INTO RECENTLYPRODUCT (imageurl,price,delivery,title,pageurl,productno,opentime) VALUES(?,?,?,?,?,?,?)");

				db.execSQL(sql, new Object[] { String.valueOf(imageurl), String.valueOf(price), String.valueOf(delivery), String.valueOf(title), String.valueOf(pageurl), String.valueOf(productno), opentime });
				db.close();

				result = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Reads the column named by filename from every Noti row and returns the value of the last row
	 * the cursor visits, or null when the table is empty. The name is joined into the SQL text, so
	 * it must be a real column of Noti.
	 */
	public String queryNoti(String filename)
	{
		String value = null;
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		String sql = "SELECT " + filename + " FROM Noti";
		Cursor c = db.rawQuery(sql, null);

		if (c.getCount() != 0)
		{
			value = "";
			// Each pass overwrites value; e.g. with three rows the result is the third row's text.
			while (c.moveToNext())
			{
				value = c.getString(0);
			}
			c.close();
			db.close();
		}
		else
		{
			c.close();
		}

		return value;
	}

	/**
	 * Looks up VERSION rows for the given pkgname and returns the version of the last matching row
	 * the cursor visits, or null when none match.
	 */
	public String queryVersion(String filename)
	{
		String value = null;
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		String sql = String.format("SELECT version FROM VERSION WHERE pkgname=?");
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(filename) });

		// Covers both a missing cursor and an empty result, closing what was opened before
		// returning null.
		if ((c == null) || (c.getCount() == 0))
		{
			if (c != null)
			{
				c.close();
			}
			db.close();
			return value;
		}

		value = "";
		while (c.moveToNext())
		{
			value = c.getString(0);
		}

		c.close();
		db.close();

		return value;
	}

	/**
	 * Builds the history list from the five newest rows by id of category '검색', of the five
	 * category values, and of 'event', merged and sorted by id descending. Returns null when no
	 * row matches or a read fails.
	 */
	public ArrayList<MyHistoryBean> queryOpenpage(boolean is_limit)
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();
		// Each inner LIMIT 5 applies to its group before UNION; e.g. with ids 1 to 7 all in '검색'
		// and no other rows, only ids 7, 6, 5, 4 and 3 come back.
		String sql = "SELECT * FROM ( SELECT " + Config.OPENPAGE_ID + ", " + Config.OPENPAGE_PRODUCT_NAME + ", " + Config.OPENPAGE_CATEGORY + ", " + Config.OPENPAGE_CATEGORY_NO + ", " + Config.OPENPAGE_TIME + " FROM (SELECT * FROM OPENPAGE WHERE " + Config.OPENPAGE_CATEGORY + " = '검색' ORDER BY " + Config.OPENPAGE_ID + " DESC LIMIT 5) UNION " + "SELECT " + Config.OPENPAGE_ID + ", " + Config.OPENPAGE_PRODUCT_NAME + ", " + Config.OPENPAGE_CATEGORY + ", " + Config.OPENPAGE_CATEGORY_NO + ", " + Config.OPENPAGE_TIME + " FROM (SELECT * FROM OPENPAGE WHERE "
				+ Config.OPENPAGE_CATEGORY + " = 'cate' OR " + Config.OPENPAGE_CATEGORY + " = 'bigbigcategory' OR " + Config.OPENPAGE_CATEGORY + " = 'bigcategory' OR " + Config.OPENPAGE_CATEGORY + " = 'category' OR " + Config.OPENPAGE_CATEGORY + " = 'smallcategory' ORDER BY "
				+ Config.OPENPAGE_ID + " DESC LIMIT 5)  UNION " + "SELECT " + Config.OPENPAGE_ID + ", " + Config.OPENPAGE_PRODUCT_NAME + ", " + Config.OPENPAGE_CATEGORY + ", " + Config.OPENPAGE_CATEGORY_NO + ", " + Config.OPENPAGE_TIME + " FROM (SELECT * FROM OPENPAGE WHERE " + Config.OPENPAGE_CATEGORY + " = 'event' ORDER BY "
				+ Config.OPENPAGE_ID + " DESC LIMIT 5)) t ORDER BY t." + Config.OPENPAGE_ID + " DESC";

		if (is_limit == true)
		{
			// Three groups of at most five rows give at most 15, so this limit caps the same
			// count.
			sql += " LIMIT 15";
		}

		Cursor c = null;
		ArrayList<MyHistoryBean> list = null;
		try
		{
			c = db.rawQuery(sql, null);

			if (c != null && c.moveToFirst())
			{
				list = new ArrayList<MyHistoryBean>();

				do
				{
					MyHistoryBean bean = new MyHistoryBean();
					bean.id = c.getInt(c.getColumnIndex(Config.OPENPAGE_ID));
					bean.title = c.getString(c.getColumnIndex(Config.OPENPAGE_PRODUCT_NAME));
					// Titles are stored with "[persent]" in place of "%"; e.g. "50[persent] off"
					// reads back as "50% off".
					bean.title = bean.title.replace("[persent]", "%");
					bean.category = c.getString(c.getColumnIndex(Config.OPENPAGE_CATEGORY));
					bean.dispno = c.getString(c.getColumnIndex(Config.OPENPAGE_CATEGORY_NO));
					bean.time = c.getLong(c.getColumnIndex(Config.OPENPAGE_TIME));

					list.add(bean);

				} while (c.moveToNext());
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			// The finally block closes the cursor and handle whether the read finished or threw.
			if (c != null)
			{
				c.close();
			}

			if (db != null)
			{
				db.close();
			}
		}

		return list;
	}

	/**
	 * 전체 열람 기록 조회
	 */
	public ArrayList<SearchBean> queryOpenpage()
	{
		// Returns every OPENPAGE row, newest id first, as SearchBean with only id and title set;
		// null when the table is empty or a read fails.
		SQLiteDatabase db = mdbhelper.getReadableDatabase();
		String sql = "SELECT * FROM OPENPAGE ORDER BY " + Config.OPENPAGE_ID + " DESC";

		Cursor c = null;
		ArrayList<SearchBean> list = null;
		try
		{
			c = db.rawQuery(sql, null);

			if (c != null && c.moveToFirst())
			{
				list = new ArrayList<SearchBean>();

				do
				{
					SearchBean bean = new SearchBean();
					bean.id = c.getInt(c.getColumnIndex(Config.OPENPAGE_ID));
					bean.title = c.getString(c.getColumnIndex(Config.OPENPAGE_PRODUCT_NAME));
					bean.title = bean.title.replace("[persent]", "%");

					list.add(bean);

				} while (c.moveToNext());
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}

			if (db != null)
			{
				db.close();
			}
		}

		return list;
	}

	/**
	 * 마이히스토리 저장된 검색명 가져오기
	 */
	public ArrayList<SearchBean> querySearchList()
	{
		// Only rows whose category is exactly '검색', newest first; unlike the other list readers,
		// this one leaves the "[persent]" marker in the title.
		SQLiteDatabase db = mdbhelper.getReadableDatabase();
		String sql = "SELECT * FROM OPENPAGE WHERE " + Config.OPENPAGE_CATEGORY + "='검색' ORDER BY " + Config.OPENPAGE_ID + " DESC";

		Cursor c = null;
		ArrayList<SearchBean> list = null;
		try
		{
			c = db.rawQuery(sql, null);

			if (c != null && c.moveToFirst())
			{
				list = new ArrayList<SearchBean>();

				do
				{
					SearchBean bean = new SearchBean();
					bean.id = c.getInt(c.getColumnIndex(Config.OPENPAGE_ID));
					bean.title = c.getString(c.getColumnIndex(Config.OPENPAGE_PRODUCT_NAME));

					list.add(bean);

				} while (c.moveToNext());
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}

			if (db != null)
			{
				db.close();
			}
		}

		return list;
	}

	/**
	 * Same read as queryNoti, but through a writable handle.
	 */
	public String selectBook(String filename)
	{
		String value = null;
		SQLiteDatabase db = mdbhelper.getWritableDatabase();

		String sql = "SELECT " + filename + " FROM Noti ;";
		Cursor c = db.rawQuery(sql, null);

		if (c.getCount() != 0)
		{
			value = "";
			while (c.moveToNext())
			{
				value = c.getString(0);
			}
			c.close();
			db.close();
		}
		else
		{
			c.close();
		}

		return value;
	}

	/**
	 * Same pkgname lookup as queryVersion, through a writable handle; returns null when no row
	 * matches.
	 */
	public String selectVersion(String filename)
	{
		String value = null;
		SQLiteDatabase db = mdbhelper.getWritableDatabase();
		String sql = String.format("SELECT version FROM VERSION WHERE pkgname=?");
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(filename) });

		if (c.getCount() != 0)
		{
			value = "";
			while (c.moveToNext())
			{
				value = c.getString(0);
			}
			c.close();
			db.close();
		}
		else
		{
			c.close();
		}

		return value;
	}

	/**
	 * Removes Noti rows whose Config.NotiNum column equals NotiNum and returns how many were
	 * removed.
	 */
	public int delete(String NotiNum)
	{
		SQLiteDatabase db = mdbhelper.getWritableDatabase();
		return db.delete("Noti", Config.NotiNum + "=?", new String[] { String.valueOf(NotiNum) });
	}

	/**
	 * Returns up to the 99 newest RECENTLYPRODUCT rows by id; unlike the OPENPAGE readers, the
	 * list is empty rather than null when nothing is found or a read fails.
	 */
	public ArrayList<RecentlyProductsBean> queryRecentlyProduct()
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		String sql = "SELECT * FROM RECENTLYPRODUCT ORDER BY " + Config.RECENTLY_PRODUCT_ID + " DESC LIMIT 99";

		Cursor c = null;
		ArrayList<RecentlyProductsBean> list = new ArrayList<RecentlyProductsBean>();
		try
		{
			c = db.rawQuery(sql, null);

			if (c != null && c.moveToFirst())
			{
				do
				{
					RecentlyProductsBean bean = new RecentlyProductsBean();
					bean.id = c.getInt(c.getColumnIndex(Config.RECENTLY_PRODUCT_ID));
					bean.imageurl = c.getString(c.getColumnIndex(Config.RECENTLY_IMAGEURL));
					bean.price = c.getString(c.getColumnIndex(Config.RECENTLY_PRICE));
					bean.delivery = c.getString(c.getColumnIndex(Config.RECENTLY_DELIVERY));
					bean.title = c.getString(c.getColumnIndex(Config.RECENTLY_TITLE));
					bean.title = bean.title.replace("[persent]", "%");
					bean.pageurl = c.getString(c.getColumnIndex(Config.RECENTLY_PAGEURL));
					bean.productno = c.getString(c.getColumnIndex(Config.RECENTLY_PRODUCT_NO));
					bean.opentime = c.getLong(c.getColumnIndex(Config.RECENTLY_TIME));
					list.add(bean);

				} while (c.moveToNext());
			}

		}
		catch (Exception e)
		{
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}

			if (db != null)
			{
				db.close();
			}
		}

		return list;
	}

	/**
	 * Same delete as delete(String).
	 */
	public int deleteNoti(String NotiNum)
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		return db.delete("Noti", Config.NotiNum + "=?", new String[] { String.valueOf(NotiNum) });
	}

	/**
	 * Removes every VERSION row for pkgname and returns the count, 0 when none matched.
	 */
	public int deleteversion(String pkgname)
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		return db.delete("VERSION", "pkgname = ?", new String[] { String.valueOf(pkgname) });
	}

	public int deleteOpenPage(int id)
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		// The int id is joined straight into the where text; e.g. id 12 matches only the row whose
		// id column holds 12.
		return db.delete("OPENPAGE", Config.OPENPAGE_ID + "=" + id, null);
	}

	/**
	 * 마이 히스토리상에서 제거
	 * @param title
	 * @param catetory
	 */
	public int deleteOpenPage(String title, String catetory)
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		// Removes rows only where both the title and the category match exactly.
		return db.delete("OPENPAGE", Config.OPENPAGE_PRODUCT_NAME + "=? AND " + Config.OPENPAGE_CATEGORY + "=?", new String[] { String.valueOf(title), String.valueOf(catetory) });
	}

	/**
	 * 카테고리 로그만 삭제
	 * @param title
	 */
	public int deleteOpenPageCategory(String title)
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		// Removes a title only from the five category values that queryOpenpage(boolean) groups
		// together; '검색' and 'event' rows with that title stay.
		return db.delete("OPENPAGE", Config.OPENPAGE_PRODUCT_NAME + "=? AND (" + Config.OPENPAGE_CATEGORY + " = 'cate' OR " + Config.OPENPAGE_CATEGORY + " = 'bigbigcategory' OR " + Config.OPENPAGE_CATEGORY + " = 'bigcategory' OR "
				+ Config.OPENPAGE_CATEGORY + " = 'category' OR " + Config.OPENPAGE_CATEGORY + " = 'smallcategory')", new String[] { String.valueOf(title) });
	}

	/**
	 * 검색 키워드 항목 제거
	 * @param title
	 */
	public int deleteOpenPageSearch(String title)
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		// Rows with the same title under other categories are kept.
		return db.delete("OPENPAGE", Config.OPENPAGE_PRODUCT_NAME + "=? AND " + Config.OPENPAGE_CATEGORY + "='검색'", new String[] { String.valueOf(title) });
	}

	/**
	 * 같은 이름의 항목 삭제
	 * @param title
	 */
	public int deleteOpenPage(String title)
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		// Removes every OPENPAGE row with this title, whatever its category.
		return db.delete("OPENPAGE", Config.OPENPAGE_PRODUCT_NAME + "=?", new String[] { String.valueOf(title) });
	}

	/**
	 * 검색 항목 삭제
	 */
	public int deleteSearchOpenPage()
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		// Clears the whole '검색' group that querySearchList reads.
		return db.delete("OPENPAGE", Config.OPENPAGE_CATEGORY + "='검색'", null);
	}

	/**
	 * OPENPAGE 초기화
	 */
	public int deleteAllOpenPage()
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		// A null where clause deletes all rows and returns their count.
		return db.delete("OPENPAGE", null, null);
	}

	/**
	 * 제작품최근본상품 삭제
	 * @param id
	 */
	public int deleteRecentlyProduct(int id)
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		// Deletes by row id, with the int placed directly in the where text.
		return db.delete("RECENTLYPRODUCT", Config.RECENTLY_PRODUCT_ID + "=" + id, null);
	}

	/**
	 * 제작품최근본상품 삭제
	 * @param productno
	 */
	public int deleteRecentlyProduct(String productno)
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();

		// Deletes every row carrying this product number.
		return db.delete("RECENTLYPRODUCT", Config.RECENTLY_PRODUCT_NO + "=?", new String[] { String.valueOf(productno) });
	}

	/**
	 * 제작품최근본상품 모두삭제
	 */
	public int deleteRecentlyProduct()
	{
		SQLiteDatabase db = mdbhelper.getReadableDatabase();
		// A null where clause empties the table and returns the removed count.
		return db.delete("RECENTLYPRODUCT", null, null);
	}
}
