/*
 * Holds the server's RSA public key and its version, and makes random alphanumeric text from one
 * SecureRandom. RsaAesEncryptor takes a 16-character string from getRandomString as the AES key
 * and wraps it with getPublicKey. getPublicKey parses the Base64 X.509 key text again on each
 * call. One lazily made instance is shared through getInstance.
 */
package com.fentenix.core.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

/**
 * The server's RSA public key and its version, and random text for keys.
 */
public class KeyHelper {
	private static final String KEY_VERSION = "01";
	private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq61Q/uXuTBGMhCKqvmI1sdOdJMV8pjmv2foKEztq8EeTMjDA3c9UFVptIxju1uhobDr/YL57W0dQwqPJ59W9R95eTt5xY2oUN2WxgmMlR4XDMqh3Um5sDJVxpTh9f9c636J6koY69dWWshyYpaW3+Pb/p9zzg11lEA+783Xfz9TY63WwdXaNcYzqUiIptA7D865jnzg4tl+QiPwPCattuiMZVINrslS5doubJMvbQV7rwJ/CQonfC8guLTKR3C64oqvUahu/xmFeLvQovPhKO3wJuIDVlSYz6bi7JIHvHHbC1H0gOoHVsWZzmOjc9rTG1imjABIpYCX9/Kg8B0GSswIDAQAB";
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private static KeyHelper instance;
	private final SecureRandom random = new SecureRandom();

	public static synchronized KeyHelper getInstance() {
		if (instance == null) {
			instance = new KeyHelper();
		}
		return instance;
	}

	public String getKeyVersion() {
		return KEY_VERSION;
	}

	/**
	 * Each character is drawn uniformly from the 62 in CHARS and is one ASCII byte, so length 16
	 * gives a 16-byte UTF-8 key, which is AES-128.
	 */
	public String getRandomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	public PublicKey getPublicKey() throws Exception {
		byte[] encoded = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
	}
}
