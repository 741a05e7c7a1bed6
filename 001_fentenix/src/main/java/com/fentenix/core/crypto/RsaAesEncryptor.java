package com.fentenix.core.crypto;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the data with AES under a fresh 16-character key (AES_DATA), and that key with the
 * server's RSA public key (RSA_DATA); both Base64.
 */
public class RsaAesEncryptor implements Encryptor {

	@Override
	public Map<String, String> encrypt(String data) throws Exception {
		byte[] aesKey = KeyHelper.getInstance().getRandomString(16).getBytes("UTF-8");

		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, KeyHelper.getInstance().getPublicKey());

		Map<String, String> result = new HashMap<String, String>();
		result.put("AES_DATA", Base64.encodeToString(aes.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP));
		result.put("RSA_DATA", Base64.encodeToString(rsa.doFinal(aesKey), Base64.NO_WRAP));
		return result;
	}
}
