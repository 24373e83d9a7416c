package com.zalravel.android.simple.protocol;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text, used to tell whether the signed user protocol text has changed.
 */
public class tztZZMD5 {
	/** Lower-case hex MD5 of the UTF-8 bytes of s; "" for null. */
	public String getMD5(String s) {
		if (s == null)
			return "";
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
