package com.valmefen.security;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * The SEED block cipher (RFC 4269) on 16-byte blocks, done by BouncyCastle's SEEDEngine. The
 * round key array keeps the 128-bit user key in its first four words.
 */
public class Seedx {

	protected void SeedEncRoundKey(int[] pdwRoundKey, byte[] pbUserKey) {
		for (int i = 0; i < 4; i++) {
			pdwRoundKey[i] = ((pbUserKey[4 * i] & 0xff) << 24) | ((pbUserKey[4 * i + 1] & 0xff) << 16)
					| ((pbUserKey[4 * i + 2] & 0xff) << 8) | (pbUserKey[4 * i + 3] & 0xff);
		}
	}

	protected void SeedEncrypt(byte[] pbData, int[] pdwRoundKey, byte[] outData) {
		process(true, pbData, pdwRoundKey, outData);
	}

	protected void SeedDecrypt(byte[] pbData, int[] pdwRoundKey, byte[] outData) {
		process(false, pbData, pdwRoundKey, outData);
	}

	private static void process(boolean encrypt, byte[] in, int[] pdwRoundKey, byte[] out) {
		byte[] key = new byte[16];
		for (int i = 0; i < 16; i++) {
			key[i] = (byte) (pdwRoundKey[i / 4] >>> (24 - 8 * (i % 4)));
		}
		SEEDEngine engine = new SEEDEngine();
		engine.init(encrypt, new KeyParameter(key));
		engine.processBlock(in, 0, out, 0);
	}
}
