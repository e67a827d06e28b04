/*
 * One test takes each DbManager store through insert, read and delete: notices, app versions,
 * search history and viewed products. It checks that history and products come back with the
 * larger ordering value first, and what each read returns once its store is empty.
 */
package com.valmefen.app.ticket.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmefen.app.ticket.bean.RecentlyProductsBean;
import com.valmefen.app.ticket.bean.SearchBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

	@Test
	public void storesReadsNewestFirstAndDeletes() {
		DbManager db = new DbManager(RuntimeEnvironment.getApplication());

		// insertNoti reports success as true; deleting by the same id "7" makes the read return
		// null.
		assertTrue(db.insertNoti("7", "공지", "N", "1"));
		assertEquals("공지", db.queryNoti("title"));
		db.deleteNoti("7");
		assertNull(db.queryNoti("title"));

		assertTrue(db.insertVersion("com.valmefen.app.ticket", "티켓", "1.2", "20261216"));
		assertEquals("1.2", db.queryVersion("com.valmefen.app.ticket"));
		db.deleteversion("com.valmefen.app.ticket");
		assertNull(db.queryVersion("com.valmefen.app.ticket"));

		// The last argument orders rows: 콘서트, stored with 2, is read before 뮤지컬, stored with 1.
		db.insertOpenPage("뮤지컬", "검색", "", 1L);
		db.insertOpenPage("콘서트", "검색", "", 2L);
		ArrayList<SearchBean> searches = db.querySearchList();
		assertEquals("콘서트", searches.get(0).title);
		assertEquals("뮤지컬", searches.get(1).title);
		db.deleteOpenPageSearch("콘서트");
		assertEquals(1, db.querySearchList().size());
		db.deleteOpenPageSearch("뮤지컬");
		// An empty history reads as null, whereas the emptied products below read as an empty
		// list.
		assertNull(db.querySearchList());

		db.insertRecentlyProduct("http://img.ticketsite.example/p1.png", "10000", "무료", "오페라", "http://m.ticket.example/goods/1", "1", 1L, "N");
		db.insertRecentlyProduct("http://img.ticketsite.example/p2.png", "20000", "무료", "발레", "http://m.ticket.example/goods/2", "2", 2L, "N");
		ArrayList<RecentlyProductsBean> products = db.queryRecentlyProduct();
		assertEquals("발레", products.get(0).title);
		assertEquals("20000", products.get(0).price);
		// Deletes by the product code passed as sixth argument to insertRecentlyProduct; the call
		// without arguments clears the rest.
		db.deleteRecentlyProduct("2");
		assertEquals("오페라", db.queryRecentlyProduct().get(0).title);
		db.deleteRecentlyProduct();
		assertTrue(db.queryRecentlyProduct().isEmpty());
	}
}
