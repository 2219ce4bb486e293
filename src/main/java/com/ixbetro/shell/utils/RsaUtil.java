/*
 * Encrypts a string with the embedded public key and returns Base64 text, or "" if any step fails.
 */
package com.ixbetro.shell.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用自带的RSA公钥加密，明文按117字节分段，密文拼接后Base64编码
 */
public class RsaUtil {
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDWsSEYF9RCKWEoMiwpzIt3/DVk516o5uRbvyyn13VYs1Zk7L/Gu0tPM3vn7ZVXzBH4RnFpj2r2b41DTyv6Vyf3RdaWBDJ7prAoV9N8CpNkuhQ+WJKO3tnGHopLkPrcEV0nwN8Rt6XY9Eja9S18j02nF+dGWgrSBmaspw+fhXExmwIDAQAB";
	/**
	 * With PKCS#1 v1.5 padding, a block can hold at most the key's byte length minus 11, so this
	 * block size must stay within that limit for the key used.
	 */
	private static final int MAX_ENCRYPT_BLOCK = 117;

	public String encryptByPublicKey(String data) {
		try {
			// The key is decoded and parsed from X.509 form on every call.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] bytes = data.getBytes("UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// For example, 300 UTF-8 bytes become blocks of 117, 117 and 66, each encrypted
			// separately and appended.
			for (int offset = 0; offset < bytes.length; offset += MAX_ENCRYPT_BLOCK) {
				out.write(cipher.doFinal(bytes, offset, Math.min(MAX_ENCRYPT_BLOCK, bytes.length - offset)));
			}
			// NO_WRAP keeps the output on a single line with no line breaks.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}
