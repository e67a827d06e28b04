package com.valmefen.app.ticket.contact;

/**
 * Matching by Hangul initial consonants (초성), as a contact search types them: "ㄱㅊ" finds "김철수".
 */
public class WordUtils {

	private static final char[] INITIALS = { 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' };

	/** The initial consonant of a Hangul syllable, or c itself. */
	static char initialOf(char c) {
		if (c >= 0xAC00 && c <= 0xD7A3) {
			return INITIALS[(c - 0xAC00) / (21 * 28)];
		}
		return c;
	}

	static boolean isInitial(char c) {
		return c >= 'ㄱ' && c <= 'ㅎ';
	}

	/** True when search is all initial consonants and stands in the initials of value. */
	public static boolean isInitialSound(String value, String search) {
		if (search.length() == 0) {
			return false;
		}
		for (int i = 0; i < search.length(); i++) {
			if (!isInitial(search.charAt(i))) {
				return false;
			}
		}
		StringBuilder initials = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			initials.append(initialOf(value.charAt(i)));
		}
		return initials.indexOf(search) >= 0;
	}

	/** True when search, mixing syllables and initial consonants ("김ㅊ"), matches a run of value. */
	public static boolean isHangulInitialSound(String value, String search) {
		if (search.length() == 0) {
			return false;
		}
		for (int start = 0; start + search.length() <= value.length(); start++) {
			int i = 0;
			for (; i < search.length(); i++) {
				char s = search.charAt(i);
				char v = value.charAt(start + i);
				if (s != v && !(isInitial(s) && initialOf(v) == s)) {
					break;
				}
			}
			if (i == search.length()) {
				return true;
			}
		}
		return false;
	}
}
