package com.valmefen.ticket.common;

import android.widget.EditText;

/**
 * An input field with what Validator checks of it: its name in messages, its kind, and whether
 * it is required. A length of 0 means no limit.
 */
public class InputObject {

	private EditText editText;
	private String editName;
	private int validType;
	private boolean required;
	private int minLen;
	private int maxLen;

	public InputObject(EditText editText, String editName, int validType, boolean required) {
		this.editText = editText;
		this.editName = editName;
		this.validType = validType;
		this.required = required;
	}

	public EditText getEditText() {
		return editText;
	}

	public String getEditName() {
		return editName;
	}

	public int getValidType() {
		return validType;
	}

	public boolean isRequired() {
		return required;
	}

	public int getMinLen() {
		return minLen;
	}

	public int getMaxLen() {
		return maxLen;
	}
}
