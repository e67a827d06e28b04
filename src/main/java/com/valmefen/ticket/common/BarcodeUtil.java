package com.valmefen.ticket.common;

public class BarcodeUtil {
	
	
	/**
	 * ISBN을 변환한다.(10->13,13->10)<br>
	 * isbn이 null이거나 10자리와 13자리가 아니라면 IllegalArgumentException,NullPointerException를 던짐
	 */
	public static String convertIsbn(String isbn){
		String resIsbn = null;
		
		if(null == isbn){
			throw new NullPointerException("isbn이 null입니다.");
		}
		
		if(13 != isbn.length() && 10 != isbn.length()){
			throw new IllegalArgumentException("isbn이 10자리  이거나 13자리가 아닙니다.");
		}
		
		
		if(13 == isbn.length()){
			resIsbn = isbn13To10(isbn);
		}else{
			resIsbn = isbn10To13(isbn);
		}
		
		return resIsbn;
	}
	
	/**
	 * ISBN 13 자리를 ISBN 10 자리로 변환한다.<br>
	 * isbn13이 null이거나 13자리가 아니면 NullPointerException 던짐
	 */
	public static String isbn13To10(String isbn13) {
		String checkCodeISBN[] = { "0", "X", "9", "8", "7", "6", "5", "4", "3", "2", "1" };
		String isbn10 = null;
		
		
		if(null == isbn13 || isbn13.length()!=13){
			throw new NullPointerException("isbn13 가 null 이거나 13자리가 아닙니다.");
		}
		if(!isbn13.startsWith("978")){
			throw new IllegalArgumentException("isbn13 이 978로 시작하지 않아 10자리로 변환할 수 없습니다.");
		}
		
		int sum_isbn = 0;
		// ISBN13의 앞 3자리와 마지막 체크기호를 삭제해 준다.
		isbn10 = isbn13.substring(3, 12);

		int[] isbn_code_array = new int[isbn10.length()]; // 계산용 배열
		int[] multiply_isbn_array = new int[isbn10.length()]; // 계산용 배열
		int multiply_num = 10;
		int mod_isbn = 0;

		// 각 자리 문자를 숫자로 변환
		for (int i = 0; i < isbn_code_array.length; i++) {
			isbn_code_array[i] = Integer.parseInt(isbn10.substring(i, i + 1));
		}

		// 각 자리 숫자에 가중값(10 - 2)을 곱해 더함
		for (int i = 0; i < isbn_code_array.length; i++) {
			multiply_isbn_array[i] = (isbn_code_array[i]) * (multiply_num);
			multiply_num = multiply_num - 1;
			sum_isbn = sum_isbn + multiply_isbn_array[i];
		}

		// 체크기호를 구하기 위해 ISBN국제표준 총계값을 11로 나눈 나머지
		mod_isbn = sum_isbn % 11;

		// ISBN국제표준 체크기호
		isbn10 = new StringBuilder().append(isbn10).append(checkCodeISBN[mod_isbn]).toString();

		return isbn10;

	}

	/**
	 * ISBN 10자리를 13자리 로 변환한다.<br>
	 * isnb10가 null 이거나 10자리가 아니면 NullPointerException 를 던진다.
	 */
	public static String isbn10To13(String isnb10) {
		String checkBarCode[] = { "0", "9", "8", "7", "6", "5", "4", "3", "2", "1" };
		int multiply_num[] = { 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3 };
		String bookCode = "978";
		String isbn13 = null;

		
		if (null==isnb10 || isnb10.length() !=10){
			throw new NullPointerException("isbn10 가 null 이거나 10자리가 아닙니다.");
		}
		isbn13 = new StringBuilder().append(bookCode).append(isnb10.substring(0, 9)).toString();
		int[] barCode_array = new int[isbn13.length()]; // 계산용 배열
		int[] multiply_barCode_array = new int[isbn13.length()]; // 계산용 배열
		int sum_barCode = 0;
		// 체크기호를 제외한 12자리 문자를 숫자로 변환
		for (int i = 0; i < barCode_array.length; i++) {
			barCode_array[i] = Integer.parseInt(isbn13.substring(i, i + 1));
		}
		for (int i = 0; i < barCode_array.length; i++) {
			// 각 자리에 가중값 1, 3을 번갈아 곱함
			multiply_barCode_array[i] = (multiply_num[i]) * (barCode_array[i]);
			// ISBN국제표준 13자리번호에서 마지막 자리 숫자만 총계에서 제외하고 모두 더함.
			sum_barCode = sum_barCode + multiply_barCode_array[i];
		}

		// 체크기호를 구하기 위해 ISBN국제표준 총계값을 10으로 나눈 나머지 처리
		int mod_barCode = sum_barCode % 10;

		// ISBN국제표준 길이에 따른 체크기호
		isbn13 = new StringBuilder().append(isbn13).append(checkBarCode[mod_barCode]).toString();
		
		return isbn13;
	}
	// isbn 10자리 유효성 검사.
	public static boolean checkISBN(String isbn_code) {
		String checkCodeISBN[] = { "0", "X", "9", "8", "7", "6", "5", "4", "3", "2", "1" };
		int sum_isbn = 0;
		final int ISBN_LEN = 10;
		boolean is_bool = true;

		if (isbn_code.length() != ISBN_LEN)
			is_bool = false;

		// 국제표준도서번호 10자리 번호, 입력한 길이만큼 처리
		if (is_bool) {
			String check_digit = isbn_code.substring(ISBN_LEN - 1, ISBN_LEN);

			int[] isbn_code_array = new int[ISBN_LEN - 1]; // 계산용 배열
			int multiply_num = ISBN_LEN; // 가중값 또는 곱할 값
			int[] multiply_isbn_array = new int[(ISBN_LEN - 1)]; // 계산용 배열
			int mod_isbn = 0;

			// ISBN국제표준 10자리 번호중 마지막 자리를 제외하고 숫자로 변환
			for (int i = 0; i < (ISBN_LEN - 1); i++) {
				isbn_code_array[i] = Integer.parseInt(isbn_code.substring(i, i + 1));
			}
			/*
			 * ISBN국제표준 10자리 번호중 마지막 자리를 제외하고 1 - 9 값과 가중값(10 - 2)를 서로 곱함
			 * 예) Case 1 값(1)에 10을 곱함. Case 2 값(2)에 9를 곱함. Case 9 값(9)에 2를
			 * 곱함.
			 */
			for (int i = 0; i < (ISBN_LEN - 1); i++) {
				multiply_isbn_array[i] = (isbn_code_array[i]) * (multiply_num);
				multiply_num = multiply_num - 1;
				sum_isbn = sum_isbn + multiply_isbn_array[i];
			}

			// 체크기호를 구하기 위해 ISBN국제표준 총계값을 11로 나눈 나머지 처리
			mod_isbn = sum_isbn % 11;

			// ISBN국제표준 길이에 따른 체크기호
			if (check_digit.equals(checkCodeISBN[mod_isbn]))
				is_bool = true;
			else
				is_bool = false;
		}

		return is_bool;
	}
	//바코드 유효성 검사.
	public static boolean checkBarCode(String barCode) {
		String checkBarCode[] = { "0", "9", "8", "7", "6", "5", "4", "3", "2", "1" };
		// 가중값 또는 곱할 값
		int multiply_num[] = { 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3 };
		int sum_barCode = 0;
		// 바코드 유효성 체크값
		final int BARCODE_LEN = 13;
		boolean is_bool = true;

		if (barCode.length() != BARCODE_LEN)
			is_bool = false;

		if (is_bool) {
			String check_digit = barCode.substring(BARCODE_LEN - 1, BARCODE_LEN);
			// 계산용 배열
			int[] barCode_array = new int[BARCODE_LEN];
			// 가중값 또는 곱할 값
			int[] multiply_barCode_array = new int[(BARCODE_LEN - 1)];
			int mod_barCode = 0;

			// 13자리 문자를 숫자로 변환
			for (int i = 0; i < BARCODE_LEN; i++) {
				barCode_array[i] = Integer.parseInt(barCode.substring(i, i + 1));
			}

			/*
			 * ISBN국제표준 13자리 번호중 마지막 자리를 제외한 12자리 번호에 1, 3을 순차적으로 곱함.
			 */
			for (int i = 0; i < (BARCODE_LEN - 1); i++) {
				// 가중값 또는 곱할값의 결과임. ISBN국제표준 체크기호 처리
				multiply_barCode_array[i] = (multiply_num[i]) * (barCode_array[i]);
				// ISBN국제표준도서번호 자리번호에 해당되는 숫자를 모두 더함.
				sum_barCode = sum_barCode + multiply_barCode_array[i];
			}

			// 체크기호를 구하기 위해 ISBN국제표준 총계값을 10으로 나눈 나머지 처리
			mod_barCode = sum_barCode % 10;

			// ISBN국제표준 길이에 따른 체크기호
			if (check_digit.equals(checkBarCode[mod_barCode]))
				is_bool = true;
			else
				is_bool = false;
		}

		return is_bool;
	}
	
	/**
	 * 테스트용 메인
	 */
	public static void main(String[] args) {
		System.out.println(BarcodeUtil.isbn13To10("9788955022223"));
	}

}
