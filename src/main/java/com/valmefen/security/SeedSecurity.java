/*
 * Encrypts strings to Base64 text and decrypts them back. The constructor builds a round key once
 * from the key string, and the inherited SeedEncrypt and SeedDecrypt then process each 16-byte
 * block with it. Plaintext is turned into bytes with charSet and zero-filled to a whole number of
 * blocks. decrypt drops trailing zero bytes before decoding with charSet, and main offers both
 * operations from the command line.
 */
package com.valmefen.security;

import android.util.Base64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public @SuppressWarnings("serial")
class SeedSecurity extends Seedx implements Serializable {

	/**
	 * Block and key length in bytes; every buffer size and loop step below is derived from it.
	 */
	public static int nOutSize = 16;
	public String authKey = "";

	/**
	 * Filled by SeedEncRoundKey in the constructor and then used unchanged for every block.
	 */
	public int[] pdwRoundKey = new int[32];

	public String charSet = "UTF-8";

	public SeedSecurity() {

		this(null);
	}

	/**
	 * The key's bytes in the platform default charset are cut or zero-filled to 16, so "abc" gives
	 * 3 bytes then 13 zeros; since authKey starts empty, a null or empty key throws.
	 */
	public SeedSecurity(String aKey) {

		if(aKey != null) {
			this.authKey = aKey;
		}
		if(authKey.length() == 0) {
			throw new IllegalArgumentException("a SEED key is required");
		}
		byte[] userKey = new byte[nOutSize];
		System.arraycopy(authKey.getBytes(), 0, userKey, 0, Math.min(authKey.getBytes().length, nOutSize));
		SeedEncRoundKey(pdwRoundKey, userKey);
	}
	
	public SeedSecurity(String aKey, String anEncodingStr) {
		this(aKey);
		// charSet is assigned after the round key is built, so it affects message bytes but never
		// key bytes.
		this.charSet = anEncodingStr;
	}


	public String encrypt(String srcStr) {

		try {
			if(charSet != null) {
				String tmp = new String(srcStr.getBytes(charSet), charSet);
				srcStr = tmp;
			}
		} catch(UnsupportedEncodingException e) {}

		int nDataLength = srcStr.getBytes().length;
		byte[] pbData = srcStr.getBytes();

		if(charSet != null) {
			try {
				nDataLength = srcStr.getBytes(charSet).length;
				pbData = srcStr.getBytes(charSet);
			} catch(UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// round the length up to a whole number of blocks; the tail stays zero-filled
		int nOutSize1 = nDataLength;
		nOutSize1 = (nOutSize1 / nOutSize) * nOutSize;
		if((nDataLength % nOutSize) > 0) {
			nOutSize1 += nOutSize;
		}
		int len = nOutSize1;

		byte[] pbUserKey = new byte[len];
		System.arraycopy(pbData, 0, pbUserKey, 0, len > nDataLength ? nDataLength : len);

		// With 20 data bytes the length rounds to 32, and the blocks at offsets 0 and 16 are
		// transformed in place.
		for(int i = 0; i < nOutSize1; i += nOutSize) {
			byte[] szDataIn2 = new byte[nOutSize];
			byte[] szDataOut2 = new byte[nOutSize];
			System.arraycopy(pbUserKey, i, szDataIn2, 0, nOutSize);
			SeedEncrypt(szDataIn2, pdwRoundKey, szDataOut2);
			System.arraycopy(szDataOut2, 0, pbUserKey, i, nOutSize);
		}
		// DEFAULT flags let the output contain line breaks; decrypt decodes with the same flags.
		return Base64.encodeToString(pbUserKey, Base64.DEFAULT);
	}
		
	public String encrypt(String srcStr,int Version) {
		return srcStr;
	}

	public String decrypt(String xString) {

		byte[] pbUserKey = Base64.decode(xString, Base64.DEFAULT);

		int nDataLength = pbUserKey.length;
		int nOutSize1 = nDataLength;
		nOutSize1 = (nOutSize1 / nOutSize) * nOutSize;
		if((nDataLength % nOutSize) > 0) {
			nOutSize1 += nOutSize;
		}
		int len = nOutSize1;

		byte[] pbData = new byte[len];

		System.arraycopy(pbUserKey, 0, pbData, 0, len > nDataLength ? nDataLength : len);

		for(int i = 0; i < nOutSize1; i += nOutSize) {
			byte[] szDataInd = new byte[nOutSize];
			byte[] szDataOutd = new byte[nOutSize];
			System.arraycopy(pbData, i, szDataInd, 0, nOutSize);
			SeedDecrypt(szDataInd, pdwRoundKey, szDataOutd);
			System.arraycopy(szDataOutd, 0, pbData, i, nOutSize);
		}

		int end = pbData.length;
		// Removes the zero fill added by encrypt; every trailing zero byte is removed, wherever it
		// came from.
		while(end > 0 && pbData[end - 1] == 0) {
			end--;
		}
		if(charSet != null) {
			try {
				return new String(pbData, 0, end, charSet);
			} catch(UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return new String(pbData, 0, end);
	}
	
	public String decrypt(String xString, int Version) {
		return decrypt(xString);
	}

	public static void main(String[] args) {

		if(args.length < 3) {
			System.out.print("Usages: java SeedSecurity [D|E] key plaintext");
		} else {
			SeedSecurity ss = new SeedSecurity(args[1]);
			if("D".equals(args[0])) {
				System.out.print(ss.decrypt(args[2],0));
			} else {
				if("E".equals(args[0])) {
					System.out.print(ss.encrypt(args[2]));
				}
			}
		}
	}
}
