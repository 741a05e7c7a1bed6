/*
 * Checks what JsonRequest.buildPostData produces: an outer JSON with data and encryptkey, where
 * data holds the header, the buildBody result and an Auth block. The encrypted case is reversed
 * with a private key from the test resources, undoing RsaAesEncryptor's RSA step and then its AES
 * step. The plain cases drop the encryptor, so data is the JSON text itself.
 */
package com.fentenix.protocol.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.fentenix.TestSupport;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestTest {

	/** A request whose body is one Amount, or none. */
	static class AmountRequest extends JsonRequest {
		/**
		 * A null amount makes buildBody return null, which is the empty-body case.
		 */
		final Integer amount;

		AmountRequest(boolean plain, Integer amount) {
			this.amount = amount;
			if (plain) {
				// With no encryptor, data carries the JSON text unencrypted, as postedPlain reads
				// it.
				encryptor = null;
			}
		}

		@Override
		protected JSONObject buildBody(JSONObject json) {
			try {
				return amount == null ? null : json.put("Amount", amount);
			} catch (Exception e) {
				return null;
			}
		}
	}

	@Before
	public void setUp() {
		TestSupport.configureSdk();
	}

	private static JSONObject postedPlain(int amount) throws Exception {
		String post = new AmountRequest(true, amount).buildPostData();
		return new JSONObject(new JSONObject(post).getString("data"));
	}

	@Test
	public void encryptedPostCarriesHeaderBodyAndTokenAuth() throws Exception {
		TestSupport.saveAccount("alice", "pw", "tok-1", "u-1");
		String post = new AmountRequest(false, 600).buildPostData();

		JSONObject outer = new JSONObject(post);
		String encryptKey = outer.getString("encryptkey");
		// The first two characters are KeyHelper's key version, and the wrapped AES key starts at
		// index 7. The five characters between them are not checked.
		assertEquals("01", encryptKey.substring(0, 2));
		InputStream in = getClass().getClassLoader().getResourceAsStream("test_rsa_private.txt");
		String pem = new Scanner(in).nextLine().trim();
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT))));
		// RSA gives back the 16-byte key that RsaAesEncryptor made, and that key then decrypts
		// data to the JSON text.
		byte[] aesKey = rsa.doFinal(Base64.decode(encryptKey.substring(7), Base64.DEFAULT));
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
		JSONObject data = new JSONObject(new String(
				aes.doFinal(Base64.decode(outer.getString("data"), Base64.DEFAULT)), "UTF-8"));

		assertEquals("A100", data.getString("AppID"));
		assertEquals(CommonParams.SDK_VERSION_CODE, data.getInt("PlatID"));
		// 999 matches StorageUtils.getAcId's default, since no acid was saved.
		assertEquals("999", data.getString("ACID"));
		assertEquals(600, data.getInt("Amount"));
		// With a token saved, Auth carries Token and UserID.
		JSONObject auth = data.getJSONObject("Auth");
		assertEquals("tok-1", auth.getString("Token"));
		assertEquals("u-1", auth.getString("UserID"));
	}

	@Test
	public void authFallsBackToPasswordThenGuest() throws Exception {
		// Without a token but with a userdc, Auth uses LoginType 2 and sends the name and
		// password, but no Token.
		TestSupport.saveAccount("bob", "secret", "", "");
		JSONObject auth = postedPlain(1).getJSONObject("Auth");
		assertEquals(2, auth.getInt("LoginType"));
		assertEquals("bob", auth.getString("LoginName"));
		assertEquals("secret", auth.getString("PassWord"));
		assertFalse(auth.has("Token"));

		// A later account with neither a token nor a userdc becomes current, and Auth falls to
		// LoginType 100 without a name.
		TestSupport.saveAccount("guest", "", "", "");
		auth = postedPlain(1).getJSONObject("Auth");
		assertEquals(100, auth.getInt("LoginType"));
		assertFalse(auth.has("LoginName"));
	}

	@Test
	public void emptyBodyPostsNothing() {
		// A null body makes buildPostData return null, so nothing is posted.
		assertNull(new AmountRequest(true, null).buildPostData());
	}
}
