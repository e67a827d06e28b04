/*
 * Validates user-entered text fields in order and reports the first failure. isValid walks the
 * given InputObject entries, and for each one doCheck reads the trimmed text and checks it for
 * emptiness, then length, then a pattern chosen by its valid type. Each pattern check reads a
 * regular expression from string resources through the stored Context. doCheck writes the failure
 * text into errMsg, and isValid reads that field right after the failed call to show it as a
 * toast.
 */
package com.valmefen.ticket.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.valmefen.app.ticket.R;
import com.valmefen.app.ticket.dialog.CommonDialog;

import java.util.regex.Pattern;

/**
 * 유효성 검증 클래스
 */
public class Validator {
	/**
	 * 이메일 유효성 체크
	 */
	public static final int VALID_EMAIL = 1;
	/**
	 * 숫자만 허용
	 */
	public static final int VALID_NUMBER = 2;
	/**
	 * 알파벳만 허용
	 */
	public static final int VALID_ALPHA = 3;
	/**
	 * 숫자,알파벳 조합
	 */
	public static final int VALID_ALPHA_NUMBER = 4;
	/**
	 * 전화번호 체크
	 */
	public static final int VALID_PHONE_NUMBER = 5;
	/**
	 * 핸드폰번호 체크
	 */
	public static final int VALID_MOBILE_NUMBER = 6;
	
	/**
	 * 주민번호 유효성
	 */
	public static final int VALID_SOCIAL_SECURITY_NUMBER = 7;
	/**
	 * 생일(Birthday), doCheck에서는 처리되지 않아 항상 실패한다.
	 */
	public static final int VALID_BIRTHDAY = 8;
	/**
	 * 체크 없음
	 */
	public static final int VALID_NOCHECK = -1;

	/**
	 * Used only to load regex string resources and to show the toast, so it must be non-null
	 * before any check runs.
	 */
	private Context context;
	private String targetName = "";
	/**
	 * Shared between doCheck, which writes it, and isValid, which reads it. It holds only the
	 * message from the most recent doCheck call.
	 */
	private String errMsg = "";
	/**
	 * Opaque ARGB colours, black for valid and red for invalid. They are package-visible, so code
	 * in the same package can change them.
	 */
	int validTextColor = 0xFF000000;
	int invalidTextColor = 0xFFff0000;

	/**
	 * @param ctx
	 *            context
	 */
	public Validator(Context ctx) {
		this.context = ctx;
	}

	/**
	 * 입력 필드들을 순서대로 검증하고, 처음 실패한 필드를 표시하고 메시지를 띄운다.
	 * 
	 * @param fields
	 *            field 배열들
	 */
	public boolean isValid(InputObject... fields) {
		for (int i = 0; i < fields.length; i++) {
			EditText focusInput = fields[i].getEditText();
			// Reset before checking, so a field that was painted red on an earlier attempt returns
			// to black once it passes. Fields after the first failure keep whatever colour they
			// had.
			focusInput.setTextColor(validTextColor);
			if (!doCheck(fields[i])) {
				focusInput.setTextColor(invalidTextColor);
				focusInput.requestFocus();
				CommonDialog.toast(context, errMsg);
				return false;
			}

		}
		return true;
	}

	/**
	 * 상세 체크를 한다.
	 */
	public boolean doCheck(InputObject f) {
		if (f != null) {
			int validType = f.getValidType();
			EditText check = f.getEditText();
			targetName = f.getEditName();
			boolean required = f.isRequired();
			int minLength = f.getMinLen();
			int maxLength = f.getMaxLen();

			// Trimming happens before the length checks, so " ab " with minLen 4 counts as 2
			// characters and fails with the 4-character message.
			String value = check.getText().toString().trim();

			// An optional empty field passes here, before the length and pattern checks, so its
			// minimum length never applies.
			if (TextUtils.isEmpty(value) && !required) {
				return true;
			} else if (TextUtils.isEmpty(value) && required) {
				errMsg = targetName + "은(는) 필수입력 사항입니다.";
				return false;
			} else if (minLength > 0 && value.length() < minLength) {
				errMsg = targetName + "은(는) " + minLength + "자 이상 입력하셔야 합니다.";
				return false;
			} else if (maxLength > 0 && value.length() > maxLength) {
				errMsg = targetName + "은(는) " + maxLength + "자 이내로 입력하셔야 합니다.";
				return false;
			} else {
				// Set before the type dispatch so that any pattern failure below reports this
				// generic message. It is also set when the check passes, but isValid ignores it
				// then.
				errMsg = "잘못된 " + targetName + " 정보가 입력되었습니다.";
				if (validType == VALID_NOCHECK) {
					return true;
				} else if (validType == VALID_EMAIL) {
					return checkEmailAddress(value);
				} else if (validType == VALID_NUMBER) {
					return checkNumber(value);
				} else if (validType == VALID_ALPHA) {
					return checkAlpha(value);
				} else if (validType == VALID_ALPHA_NUMBER) {
					return checkAlphaNumber(value);
				} else if (validType == VALID_PHONE_NUMBER) {
					return checkPhoneNumber(value);
				} else if (validType == VALID_MOBILE_NUMBER) {
					return checkMobileNumber(value);
				} else if (validType == VALID_SOCIAL_SECURITY_NUMBER) {
					return checkSocialSecurityNumber(value);
				}
			}
		} else
			return false;
		// Reached for any validType that no branch above handles, and it fails with the generic
		// message.
		return false;
	}


	/**
	 * 이메일 주소 정규식 체크
	 */
	public boolean checkEmailAddress(String email) {
		// Pattern.matches compiles the resource regex on every call and requires the whole string
		// to match, not just a substring.
		String pattern = context.getResources().getString(R.string.regex_email);
		return Pattern.matches(pattern, email);
	}

	/**
	 * 전화번호 체크 (정규표현식 체크)
	 */
	public boolean checkPhoneNumber(String phone) {
		String pattern = context.getResources().getString(R.string.regex_phone);
		return Pattern.matches(pattern, phone);
	}

	/**
	 * 핸드폰번호 체크 (정규표현식 체크)
	 */
	public boolean checkMobileNumber(String mobile) {
		String pattern = context.getResources().getString(R.string.regex_mobile);
		return Pattern.matches(pattern, mobile);
	}

	/**
	 * 우편번호 체크 (정규표현식 체크)
	 */
	public boolean checkPostalCode(String address) {
		String pattern = context.getResources().getString(R.string.regex_postal_code);
		return Pattern.matches(pattern, address);
	}

	/**
	 * 숫자 체크 (정규표현식 체크)
	 */
	public boolean checkNumber(String number) {
		String pattern = context.getResources().getString(R.string.regex_number);
		return Pattern.matches(pattern, number);
	}

	/**
	 * 알파벳만 텍스트 체크 (정규표현식 체크)
	 */
	public boolean checkAlpha(String alphabet) {
		String pattern = context.getResources().getString(R.string.regex_alpha);
		return Pattern.matches(pattern, alphabet);
	}

	/**
	 * 문자와 숫자 유효성 체크 (정규표현식 체크)
	 */
	public boolean checkAlphaNumber(String alphabetNumber) {
		String pattern = context.getResources().getString(R.string.regex_alpha_number);
		return Pattern.matches(pattern, alphabetNumber);
	}

	/**
	 * 주민번호 유효성 체크
	 */
	public boolean checkSocialSecurityNumber(String socal) {
		String pattern = context.getResources().getString(R.string.regex_social_security_number);
		return Pattern.matches(pattern, socal);
	}

}
