/*
 * Checks three helpers under Robolectric: ISBN-10/ISBN-13 conversion and check digits, a
 * thousands-separator text watcher, and matching a contact by Korean initials, name or phone.
 */
package com.valmefen.ticket.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.valmefen.app.ticket.contact.BeanFriendParcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormatsTest {

	@Test
	public void isbnConvertsBothWaysAndChecksDigits() {
		// Dropping 978 and the check digit leaves 895502222, whose weighted sum 264 is divisible
		// by 11, so the ISBN-10 check digit is 0. Each false case changes only the check digit.
		assertEquals("8955022220", BarcodeUtil.convertIsbn("9788955022223"));
		assertEquals("9788955022223", BarcodeUtil.convertIsbn("8955022220"));
		assertTrue(BarcodeUtil.checkISBN("8955022220"));
		assertFalse(BarcodeUtil.checkISBN("8955022221"));
		assertTrue(BarcodeUtil.checkBarCode("9788955022223"));
		assertFalse(BarcodeUtil.checkBarCode("9788955022224"));
	}

	@Test
	public void moneyGetsThousandsSeparators() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		edit.addTextChangedListener(new MoneyFormatTextWatcher(edit));
		// setText triggers the watcher, which rewrites the field, so the text read back is already
		// formatted.
		edit.setText("1234567");
		assertEquals("1,234,567", edit.getText().toString());
	}

	@Test
	public void contactMatchesByInitialsSubstringAndPhone() {
		BeanFriendParcelable friend = new BeanFriendParcelable();
		friend.name = "김철수";
		friend.phone = "01012345678";
		// Initials alone, a syllable plus initials, a name substring and a phone substring all
		// match. ㅂㅊ fails because the name's first initial is ㄱ.
		assertTrue(friend.isThis("ㄱㅊㅅ"));
		assertTrue(friend.isThis("김ㅊ"));
		assertTrue(friend.isThis("철수"));
		assertTrue(friend.isThis("1234"));
		assertFalse(friend.isThis("ㅂㅊ"));
	}
}
