package com.fentenix.core.crypto;

import java.util.Map;

public interface Encryptor {
	/**
	 * Encrypts the request text; the result holds "AES_DATA" and "RSA_DATA".
	 */
	Map<String, String> encrypt(String data) throws Exception;
}
