// Stand-in for the vendor's com.tztEncrypt (library not available). Own transform, written from
// its callers: the same call encodes and decodes the web parameters (XOR with a keystream).
package com;

public class tztEncrypt {
	private static final int KEY_SEED = 0x7A1C35E9;

	/** XORs every byte with a keystream that depends only on its position, so applying it twice gives the input back. */
	public static byte[] ajaxEncrypt(byte[] in) {
		if (in == null) {
			return null;
		}
		byte[] out = new byte[in.length];
		int nState = KEY_SEED;
		for (int i = 0; i < in.length; i++) {
			nState = nState * 1103515245 + 12345;
			out[i] = (byte) (in[i] ^ (nState >>> 16));
		}
		return out;
	}
}
