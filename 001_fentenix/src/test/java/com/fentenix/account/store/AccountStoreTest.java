/*
 * Checks AccountStore's saved account list: newest first, which account is current, a copy on
 * external storage when it is mounted, and an unreadable file. Each save goes through
 * TestSupport.saveAccount, and loadAccounts reads the list back before getCurrentAccount is asked.
 */
package com.fentenix.account.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.fentenix.TestSupport;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

	private void assertSavedAndLoaded() throws Exception {
		TestSupport.saveAccount("first", "pw1", "", "");
		// The pause separates the two saves in time before the newest-first order is checked.
		Thread.sleep(5);
		TestSupport.saveAccount("second", "pw2", "tok-2", "u-2");

		AccountStore store = AccountStore.getInstance();
		List<AccountRecord> accounts = store.loadAccounts(RuntimeEnvironment.getApplication());
		assertEquals(2, accounts.size());
		assertEquals("second", accounts.get(0).getUsername());
		assertEquals("tok-2", accounts.get(0).getLoginToken());
		assertEquals("u-2", accounts.get(0).getUserId());
		// The older account keeps its userdc even though it was saved with an empty token and user
		// id.
		assertEquals("pw1", accounts.get(1).getUserdc());
		assertEquals("second", store.getCurrentAccount().getUsername());
	}

	@Test
	public void accountsComeBackNewestFirstWithToken() throws Exception {
		assertSavedAndLoaded();
	}

	@Test
	public void thirtySecondLoginIsCurrent() throws Exception {
		// Thirty-two saves, two milliseconds apart. The last one saved must still be current after
		// the list is reloaded.
		for (int i = 1; i <= 32; i++) {
			TestSupport.saveAccount("user" + i, "pw", "", "");
			Thread.sleep(2);
		}
		AccountStore store = AccountStore.getInstance();
		store.loadAccounts(RuntimeEnvironment.getApplication());
		assertEquals("user32", store.getCurrentAccount().getUsername());
	}

	@Test
	public void accountsGoToExternalStorageWhenMounted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertSavedAndLoaded();
		// With the state MEDIA_MOUNTED, the file appears as .fentenix/.openid_v2 under the
		// external storage root.
		assertTrue(new java.io.File(Environment.getExternalStorageDirectory(), ".fentenix/.openid_v2").exists());
	}

	@Test
	public void damagedFileGivesEmptyList() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Writes text that is not Base64 into the private file of the same name. The expected
		// result is an empty list, with no exception.
		FileOutputStream out = context.openFileOutput(".openid_v2", Context.MODE_PRIVATE);
		out.write("not*base64".getBytes());
		out.close();
		assertTrue(AccountStore.getInstance().loadAccounts(context).isEmpty());
	}
}
