/*
 * Reformats an EditText holding a whole number as the user types, putting commas between thousand
 * groups and optionally capping the value.
 */
package com.valmefen.ticket.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;

public class MoneyFormatTextWatcher implements TextWatcher {
	EditText editText;
	String editValue;
	/**
	 * 0 means no cap.
	 */
	int maxValue = 0;
	NumberFormat format;

	public MoneyFormatTextWatcher(EditText editText) {
		editValue = "";
		this.editText = editText;
		format = NumberFormat.getInstance();
	}

	public MoneyFormatTextWatcher(EditText editText, int maxValue) {
		editValue = "";
		this.editText = editText;
		this.maxValue = maxValue;
		format = NumberFormat.getInstance();
	}

	public void afterTextChanged(Editable s) {

		if (s == null || s.length() <= 0)
			return;
		
		if (editText == null)
			return;

		if ('0' <= s.charAt(0) && s.charAt(0) <= '9') {
			String curString = s.toString();
			if (!editValue.equals(curString)) {

				String val = curString.replaceAll(",", "");
				// Inserts a comma before each run of three digits that reaches the end, so "12345"
				// becomes "12,345".
				String thousand_separator = "(?m)(?<=\\d)(?=(?:\\d{3})+$)";

				Integer il = null;
				try {
					il = Integer.parseInt(val);
				} catch (NumberFormatException e) {
				}

				// 숫자로 읽을 수 없거나 최대값을 넘으면 마지막 입력 자리를 버린다.
				if (il == null || (maxValue > 0 && il > maxValue))

					val = val.substring(0, val.length() - 1);
				else
					val = Integer.toString(il);

				val = val.replaceAll(thousand_separator, ",");

				// setText re-enters this watcher; the loop stops once beforeTextChanged has saved
				// text equal to the formatted value.
				editText.setText(val);
				editText.setSelection(val.length());
			}
		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (editText == null)
			return;
		// Saves the text before a replacement or deletion so afterTextChanged can skip text it has
		// already formatted.
		if (count > 0)
			editValue = editText.getText().toString();
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
