package com.valmefen.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeedSecurityTest {

	@Test
	public void encryptsTheRfc4269VectorAndDecryptsBack() {
		// RFC 4269 appendix B, vector 1: key 00..00, plaintext 00 01 .. 0F.
		SeedSecurity ss = new SeedSecurity("\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000");
		String plain = "\u0000\u0001\u0002\u0003\u0004\u0005\u0006\u0007\u0008\u0009\n\u000b\u000c\r\u000e\u000f";
		byte[] cipher = Base64.decode(ss.encrypt(plain), Base64.DEFAULT);
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher) {
			hex.append(String.format("%02X", b));
		}
		assertEquals("5EBAC6E0054E166819AFF1CC6D346CDB", hex.toString());

		SeedSecurity login = new SeedSecurity("YOUR_APP_KEY");
		assertEquals("회원 tester 1234567890", login.decrypt(login.encrypt("회원 tester 1234567890")));
	}

	@Test
	public void noKeyIsRefused() {
		for (String key : new String[] { null, "" }) {
			try {
				new SeedSecurity(key);
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void mainEncryptsAndDecrypts() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			SeedSecurity.main(new String[] { "E", "YOUR_SEED_KEY", "1000001" });
			String enc = buf.toString();
			buf.reset();
			SeedSecurity.main(new String[] { "D", "YOUR_SEED_KEY", enc });
			assertEquals("1000001", buf.toString());
		} finally {
			System.setOut(out);
		}
	}
}
