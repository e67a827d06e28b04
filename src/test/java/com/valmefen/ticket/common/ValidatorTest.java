/*
 * Checks that Validator rejects an empty required field, names it in a toast and focuses it, and
 * accepts the form once the field is filled in.
 */
package com.valmefen.ticket.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmefen.app.ticket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

	@Test
	public void anEmptyRequiredFieldFailsAndIsNamed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		EditText id = new EditText(activity);
		EditText pw = new EditText(activity);
		root.addView(id);
		root.addView(pw);
		activity.setContentView(root);
		// Only pw is left empty, so the message and focus must point at the second InputObject
		// rather than simply the first.
		id.setText("tester");

		Validator validator = new Validator(activity);
		assertFalse(validator.isValid(new InputObject(id, "회원 아이디", -1, true), new InputObject(pw, "회원 비밀 번호", -1, true)));
		// The toast carries its own view, so its text is read from R.id.toastTextView inside that
		// view.
		TextView shown = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastTextView);
		// The label is joined straight to a fixed suffix, with no space before 은(는).
		assertEquals("회원 비밀 번호은(는) 필수입력 사항입니다.", shown.getText().toString());
		assertTrue(pw.hasFocus());

		// Reusing the same Validator shows that a failed check leaves no state that blocks the
		// next one.
		pw.setText("test1234");
		assertTrue(validator.isValid(new InputObject(id, "회원 아이디", -1, true), new InputObject(pw, "회원 비밀 번호", -1, true)));
	}
}
