package org.ei.ppd.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

/**
 * Digests a password for storage and comparison: the MD5 digest of its text, hex encoded.
 */
public class MD5Digester {

	public String toString(String text) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// Lowercase hex, 32 characters. The same text always gives the same string, so stored
		// digests can be compared by equality.
		return new String(Hex.encodeHex(md5.digest(text.getBytes())));
	}
}
