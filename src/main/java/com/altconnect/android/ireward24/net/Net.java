/*
 * Hashes text with SHA-1 into lowercase hex.
 */
package com.altconnect.android.ireward24.net;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Net {

	public static String SHA1(String text) throws Exception {
		// %040x pads to 40 digits, because BigInteger drops leading zero bytes; a digest starting
		// 0x0a still gives "0a…".
		return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))));
	}
}
