/*
 * Runs one message through the message box content provider from start to end. It registers the
 * provider under its authority, then inserts, queries by title, marks the message read and deletes
 * it, all through the application's ContentResolver. Each count assertion relies on the step
 * before it, so the order insert, query, update, delete has to stay.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotiMessageBoxProviderTest {

	@Test
	public void insertsQueriesUpdatesAndDeletesMessages() {
		// The resolver calls below reach this provider only because it is registered here under
		// Notimessage.AUTHORITY.
		Robolectric.setupContentProvider(NotiMessageBoxProvider.class, Notimessage.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

		ContentValues values = new ContentValues();
		values.put(Notimessage.TITLE, "예매 알림");
		values.put(Notimessage.MESSAGE, "공연이 곧 시작합니다");
		// STATUS starts at 0, so the later STATUS=1 query can only find the row if the update
		// changed it.
		values.put(Notimessage.STATUS, 0);
		assertNotNull(resolver.insert(Notimessage.NOTIMESSAGE_CONTENT_URI, values));

		Cursor c = resolver.query(Notimessage.NOTIMESSAGE_CONTENT_URI, null, Notimessage.TITLE + "=?", new String[] { "예매 알림" }, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("공연이 곧 시작합니다", c.getString(c.getColumnIndex(Notimessage.MESSAGE)));
		c.close();

		ContentValues read = new ContentValues();
		read.put(Notimessage.STATUS, 1);
		assertEquals(1, resolver.update(Notimessage.NOTIMESSAGE_CONTENT_URI, read, Notimessage.TITLE + "=?", new String[] { "예매 알림" }));
		// The string "1" matches the integer stored by the update, and a count of 1 shows the
		// update reached the stored row.
		c = resolver.query(Notimessage.NOTIMESSAGE_CONTENT_URI, null, Notimessage.STATUS + "=?", new String[] { "1" }, null);
		assertEquals(1, c.getCount());
		c.close();

		assertEquals(1, resolver.delete(Notimessage.NOTIMESSAGE_CONTENT_URI, Notimessage.TITLE + "=?", new String[] { "예매 알림" }));
		// A null selection counts every row, so 0 shows that the provider held nothing but this
		// one message.
		c = resolver.query(Notimessage.NOTIMESSAGE_CONTENT_URI, null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
	}
}
