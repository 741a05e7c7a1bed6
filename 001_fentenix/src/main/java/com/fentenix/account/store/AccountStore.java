/*
 * Keeps the device's list of saved login accounts in one file named .openid_v2, either in a
 * .fentenix folder on external storage or in app-private storage, as
 * StorageUtils.useExternalStorage chooses. loadAccounts reads the file, decodes it as Base64,
 * parses the JSON account list into AccountRecord objects, sorts them newest first and makes the
 * first one current. updateAccount reloads that list, updates or appends the account for a
 * username, and writes the whole list back through saveAccounts. The singleton's accounts list and
 * the static currentAccount are shared by these calls, and a file that fails to decode or parse is
 * deleted.
 */
package com.fentenix.account.store;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.fentenix.payment.protocol.bean.model.AccountUpdateRequest;
import com.fentenix.util.CipherUtils;
import com.fentenix.util.Log;
import com.fentenix.util.StorageUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号存储管理
 */
public class AccountStore {

	/**
	 * JSON key for the account array; saveAccounts writes it and loadAccounts reads it, so both
	 * must stay the same.
	 */
	private static String accountListKey = "key_account_list";
	private static String sequenceKey = "keyseq";
	private static String accountListFileKey = "key_account_list";

	/**
	 * In-memory copy of the file; loadAccounts clears and refills it, and saveAccounts writes out
	 * exactly its contents.
	 */
	ArrayList<AccountRecord> accounts = new ArrayList<AccountRecord>();
	private static AccountStore instance = null;

	/**
	 * 获取登录账户储存实例
	 */
	public static synchronized AccountStore getInstance() {

		if (instance == null) {
			instance = new AccountStore();
		}
		return instance;
	}

	private AccountStore() {
	}

	/**
	 * 删除私有文件夹里的配置文件
	 */
	public static void deleteDirectory(Context context, String key) {
		// Deletes the single file of that name in the app's private files directory, the same
		// place openFileOutput writes; any exception is logged, not thrown.
		try {
			File file = context.getFileStreamPath(key);
			if (file != null && file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			Log.error(e.getLocalizedMessage());
		}

	}

	/**
	 * 删除公用文件夹 下面的配置
	 * 
	 * @param fileName
	 */
	public static void deleteExternalFile(String fileName) {
		try {
			String storageState = Environment.getExternalStorageState();
			if (storageState.equals(Environment.MEDIA_MOUNTED)) {
				// Builds the same .fentenix path that saveAccounts and readExternalFile use; when
				// external storage is not mounted nothing happens.
				File fileDir = Environment.getExternalStorageDirectory();
				File file = new File(fileDir.getAbsolutePath() + File.separator
						+ ".fentenix" + File.separator + fileName);
				if (file.exists()) {
					file.delete();
				}

			}
		} catch (Exception e) {
			Log.error(e.getLocalizedMessage());
		}
	}

	/**
	 * 从私有文件file里面读取用户配置信息
	 * 
	 * @param context
	 * @param fileName
	 *            文件名称
	 * @return 用户数据
	 */
	private static String readInternalFile(Context context, String fileName) {
		String content = null;
		try {
			int available = 0;
			// Throws if the file does not exist; the catch then logs it and the method returns
			// null, which sends loadAccounts into its decode-failure path.
			FileInputStream inBuffer = context.openFileInput(fileName);
			if (null != inBuffer) {
				ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
				byte[] buff = null;
				// The buffer is sized to available(), or to 1024 bytes when that reports 0. The
				// read loop runs until -1 either way, so the size only changes how many reads are
				// needed.
				available = inBuffer.available();
				if (0 == available)
					buff = new byte[1024];
				else
					buff = new byte[inBuffer.available()];

				int rc = 0;
				while ((rc = inBuffer.read(buff)) != -1) {
					swapStream.write(buff, 0, rc);
				}
				swapStream.close();
				inBuffer.close();

				// Bytes become text through the platform default charset.
				content = swapStream.toString();
			}

		} catch (Exception e) {
			Log.error(e.getLocalizedMessage());
		}
		return content;
	}

	/**
	 * 从公共文件里读取用户配置信息 :注意该文件在在本软件删除之后依然存在
	 * 
	 * @param fileName
	 * @return 公共文件
	 */
	private static String readExternalFile(String fileName) {

		String value = "";

		String storageState = Environment.getExternalStorageState();

		// Returns null for unmounted storage, a missing file or any read error, but an empty
		// string for a file that holds only blank lines.
		if (!storageState.equals(Environment.MEDIA_MOUNTED))
			return null;

		try {
			File fileDir = Environment.getExternalStorageDirectory();
			File file = new File(fileDir.getAbsolutePath() + File.separator
					+ ".fentenix" + File.separator + fileName);
			if (file.exists()) {
				FileInputStream inputStream = new FileInputStream(file);
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BufferedReader bufferedReader = new BufferedReader(
						inputStreamReader);

				String line = null;
				// Blank lines are dropped and the rest are joined without line breaks, so encoded
				// text wrapped over several lines comes back as one string.
				while ((line = bufferedReader.readLine()) != null) {
					if (line.trim().length() > 0) {
						value += line;
					}
				}
				inputStream.close();
			} else {
				value = null;
			}
		} catch (Exception e) {
			Log.error(e.getLocalizedMessage());
			value = null;
		}
		return value;
	}

	/**
	 * 往缓存文件里保存账号(账号信息以JSON数据格式写入文本)
	 * 
	 * @param context
	 */
	private void saveAccounts(Context context) {

		try {

			// The storage choice must match the one loadAccounts makes, or the list is written to
			// one location and read from the other.
			boolean useExternal = StorageUtils.useExternalStorage();
			JSONObject jsonObject = new JSONObject();
			if (accounts != null) {
				JSONArray jsonArray = new JSONArray();

				Iterator<AccountRecord> iterator = accounts.iterator();
				while (iterator.hasNext()) {
					AccountRecord accountRecord = iterator.next();
					JSONObject object = accountRecord.toJson();
					jsonArray.put(object);
				}
				jsonObject.put(accountListKey, jsonArray);

				String content = jsonObject.toString();

				// loadAccounts later decodes this text by hand against the Base64 alphabet, so the
				// two must agree.
				String base64Content = CipherUtils.encode(content);
				if (useExternal) {
					String storageState = Environment.getExternalStorageState();
					// When external storage is chosen but not mounted, nothing is written and
					// nothing is logged.
					if (storageState.equals(Environment.MEDIA_MOUNTED)) {
						try {
							File fileDir = Environment
									.getExternalStorageDirectory();
							File sdkDir = new File(
									fileDir.getAbsolutePath() + File.separator
											+ ".fentenix");
							File file = new File(fileDir.getAbsolutePath()
									+ File.separator + ".fentenix"
									+ File.separator + ".openid_v2");
							// mkdir creates only the .fentenix folder itself, which is enough
							// because its parent is the storage root returned above.
							if (!sdkDir.exists()) {
								sdkDir.mkdir();
								file.createNewFile();
							} else {

								if (!file.exists()) {
									file.createNewFile();
								}

							}

							// FileOutputStream truncates the file, so each save replaces the whole
							// list.
							try (FileOutputStream outputStream = new FileOutputStream(
									file)) {
								outputStream.write(base64Content.getBytes());
							}
						} catch (Exception e) {
							Log.error(e.getLocalizedMessage());
						}
					}
				} else {
					try {
						// MODE_PRIVATE also replaces any earlier contents of the private file.
						try (FileOutputStream fos = context.openFileOutput(
								".openid_v2", Context.MODE_PRIVATE)) {
							fos.write(base64Content.getBytes());
						}
					} catch (Exception e) {
						Log.error(e.getLocalizedMessage());
					}
				}
			}

		} catch (Exception e) {
			Log.error(e.getLocalizedMessage());
		}

	}

	/**
	 * 读取缓存文件中的账号，封装成List返回。
	 */
	public ArrayList loadAccounts(final Context context) {

		// Returns the list object this singleton holds, refilled; a caller that keeps it sees
		// later loads change it.
		String json = null;
		boolean useExternal = StorageUtils.useExternalStorage();
		if (useExternal) {

			Log.debug("1111111111111111111");
			json = readExternalFile(".openid_v2");
		} else {
			Log.debug("22222222222222222222222");
			json = readInternalFile(context, ".openid_v2");
		}

		// Cleared before decoding, so every failure path below returns an empty list rather than
		// stale accounts.
		accounts.clear();
		String decodeString;
		// A null json from a missing or unreadable file throws NullPointerException at the length
		// check. A length that is not a multiple of 4 throws explicitly. Both cases land in the
		// catch, which deletes the file and sets decodeString to null. An empty string passes,
		// decodes to empty text, and the method returns the empty list.
		try {

			// 按Base64字母表逐组手动解码
			if (json.length() % 4 != 0) {

				throw new RuntimeException(
						"valid   Base64   codes   have   a   multiple   of   4   characters ");
			}

			int groupCount = json.length() / 4;
			// Padding is counted only to trim the output. The loop decodes each '=' as 0, because
			// indexOf returns -1 for it and Math.max raises that to 0; the same happens to any
			// other character outside the alphabet.
			int padding = json.endsWith("==") ? 2 : json.endsWith("=") ? 1 : 0;
			byte dataArray[] = new byte[groupCount * 3];
			byte quad[] = new byte[4];
			for (int i = 0; i < groupCount; i++) {
				for (int j = 0; j < quad.length; j++) {
					quad[j] = (byte) Math.max(0,
							"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/ "
									.indexOf(json.charAt(i * 4 + j)));
				}
				int offset = i * 3;
				// Each group of 4 characters of 6 bits yields 3 bytes. For example, "TWFu" gives
				// indexes 19, 22, 5 and 46, which these three shifts turn into the bytes 77, 97
				// and 110.
				dataArray[offset] = (byte) (quad[0] << 2 | quad[1] >>> 4);
				dataArray[offset + 1] = (byte) ((quad[1] & 0xf) << 4 | quad[2] >>> 2);
				dataArray[offset + 2] = (byte) ((quad[2] & 3) << 6 | quad[3]);
			}

			// Drops the 1 or 2 zero bytes that the padding produced. For example, 8 characters
			// ending in one "=" decode to 6 bytes, of which 5 are kept.
			decodeString = new String(dataArray, 0, dataArray.length - padding);

		} catch (Exception e) {

			if (useExternal) {
				deleteExternalFile(".openid_v2");
			} else {
				deleteDirectory(context, ".openid_v2");
			}
			decodeString = null;

			Log.error("Base64.decode(encodeString); e = " + e.getLocalizedMessage());

		}
		Log.debug("json length " + (decodeString == null ? 0 : decodeString.length()));
		if (TextUtils.isEmpty(decodeString)) {
			return accounts;
		} else {

			try {
				JSONObject jsonObject = new JSONObject(decodeString);
				// isNull covers both a missing key and a JSON null, and each means there are no
				// saved accounts.
				if (jsonObject.isNull(accountListKey)) {

					Log.debug("账号为空");
					return accounts;
				}
				JSONArray jsonArray = jsonObject.getJSONArray(accountListKey);
				if (jsonArray == null || jsonArray.length() == 0) {

					Log.debug("账号为空");
					return accounts;
				}

				Log.debug("账号数量 " + jsonArray.length());

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject accountObject = jsonArray.getJSONObject(i);
					if (null != accountObject) {
						AccountRecord accountRecord = new AccountRecord(context);
						accountRecord.parseJson(accountObject);
						// Besides clearing the accounts already read, the file is deleted, so the
						// next load starts empty.
						if (accountRecord.hasError) {
							// 如果错误。直接清空所有账号
							Log.debug("异常导致发生变化则清空");
							accounts.clear();
							if (StorageUtils.useExternalStorage()) {
								deleteExternalFile(".openid_v2");
							} else {
								deleteDirectory(context, ".openid_v2");
							}
							return accounts;
						}
						accounts.add(accountRecord);

					}

				}
			} catch (Exception e) {
				// A JSON error in any record drops the whole list and deletes the file, the same
				// as a decode failure.
				Log.error("json account cache error" + e);
				if (useExternal) {
					deleteExternalFile(".openid_v2");
				} else {
					deleteDirectory(context, ".openid_v2");
				}
				accounts.clear();
				return accounts;
			}
			if (!accounts.isEmpty()) {
				// Sorted newest first by timeMillions, so index 0, which becomes the current
				// account, is the most recently updated login. With no accounts, the previous
				// current account is left unchanged.
				Collections.sort(accounts, new AccountComparator());
				currentAccount = accounts.get(0);
			}

			return accounts;
		}
	}

	public void updateAccount(Context context,
			AccountUpdateRequest accountUpdateRequest) {

		// Reloading first replaces the in-memory list with the file's contents, so the save below
		// writes back what is on disk plus this change.
		accounts = loadAccounts(context);

		boolean isHasAccount = false;
		Iterator<AccountRecord> iterator = accounts.iterator();
		while (iterator.hasNext()) {
			AccountRecord accountRecord = iterator.next();

			// Match is by exact username. getUsername is never null, but a null request username
			// matches nothing and leads to a new record whose username stays empty.
			if (accountRecord.getUsername().equals(
					accountUpdateRequest.username)) {

				// The current time in milliseconds becomes the sort key, which moves this account
				// to the front at the next load. The string setters keep the old token, userdc and
				// user ID when the request has none, while both expiries are always overwritten.
				accountRecord.setTimeMillions((new Date()).getTime() + "");
				accountRecord.setLoginToken(accountUpdateRequest.loginToken);
				accountRecord.setUserdc(accountUpdateRequest.userdc);
				accountRecord.setUserId(accountUpdateRequest.userId);
				accountRecord.setVoExpire(accountUpdateRequest.voExpire);
				accountRecord.setTExpire(accountUpdateRequest.tExpire);
				isHasAccount = true;
				saveAccounts(context);
				currentAccount = accountRecord;
				return;
			}

		}
		// Reached only when no username matched. The new record is appended at the end and becomes
		// current right away, without waiting for a sort.
		if (!isHasAccount) {
			AccountRecord accountRecord = new AccountRecord(context);
			accountRecord.setUsername(accountUpdateRequest.username);
			accountRecord.setTimeMillions((new Date()).getTime() + "");
			accountRecord.setLoginToken(accountUpdateRequest.loginToken);
			accountRecord.setUserdc(accountUpdateRequest.userdc);
			accountRecord.setUserId(accountUpdateRequest.userId);
			accountRecord.setVoExpire(accountUpdateRequest.voExpire);
			accountRecord.setTExpire(accountUpdateRequest.tExpire);
			accounts.add(accountRecord);
			currentAccount = accountRecord;
			saveAccounts(context);
		}
	}

	static class AccountComparator implements Serializable, Comparator<AccountRecord> {

		/**
		 * Orders by descending time, returning 1 when other is newer, so newer records sort first.
		 * For example, the pair (200, 100) gives -1 and keeps 200 in front. Text that is not a
		 * number counts as 0, which places such records last.
		 */
		public int compareByTime(AccountRecord account,
				AccountRecord other) {
			long time = 0L;
			long otherTime = 0L;
			try {
				time = Long.parseLong(account.getTimeMillions());
			} catch (Exception e) {
			}
			try {
				otherTime = Long.parseLong(other.getTimeMillions());
			} catch (Exception e) {
			}
			if (otherTime > time)
				return 1;
			else if (otherTime < time)
				return -1;
			else
				return 0;

		}

		@Override
		public int compare(AccountRecord account, AccountRecord other) {
			return compareByTime(account, other);
		}

	}

	/**
	 * Static and shared by the singleton. It is set by loadAccounts and updateAccount and stays
	 * null until one of them finds or creates an account.
	 */
	private static AccountRecord currentAccount;

	public AccountRecord getCurrentAccount() {
		return currentAccount;
	}
}
