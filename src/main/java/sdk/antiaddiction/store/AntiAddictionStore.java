/*
 * Keeps two sets of anti-addiction values, one for an account and one for a device, side by side
 * in the single preference file that openPrefs opens, each set under its own fixed keys. Besides
 * those fixed keys, markTriggered writes a boolean flag under a key built from the stored id and
 * the formatted server time, and getRemainTime reports zero while that flag exists. Because both
 * sets share the file, marking either set first clears the whole file through clearTriggerMarks.
 * As a result, at most one trigger flag exists at a time, and it belongs to the set marked last.
 */
package sdk.antiaddiction.store;

import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import internal.shared.base.lib.impl.common.utils.TimeUtils;
import sdk.internal.game.lib.impl.common.util.log.Logger;

/**
 * 防沉迷存储在 SP 中
 */
public class AntiAddictionStore {

	private static PreferenceStore openPrefs() {
		return PreferenceStore.get("lg_game_anti_addiction");
	}

	/**
	 * Both stores' fields are read before the file is cleared (dropping older trigger marks) and
	 * written back after it, so the saved values of each are rewritten unchanged around that call.
	 */
	private static void clearTriggerMarks() {
		AntiAddictionInfo account = AccountStore.load();
		AntiAddictionInfo device = DeviceStore.load();
		// Both loads must come before this clear, because after it load would return only the
		// defaults of a fresh AntiAddictionInfo and those defaults would be saved back.
		openPrefs().clear();
		AccountStore.save(account);
		DeviceStore.save(device);
	}

	/**
	 * Account side: static accessors over the account keys; DeviceStore mirrors this logic over
	 * its own keys.
	 */
	public static class AccountStore {
		// 账号相关的数据
		private static final String accountIdKey = "sp_key_anti_addiction_account_id";
		private static final String remainTimeKey = "sp_key_anti_addiction_account_remain_time";
		private static final String holidayKey = "sp_key_anti_addiction_account_is_holiday";
		private static final String minorLimitKey = "sp_key_anti_addiction_account_is_in_minor_limit";
		private static final String serverTimeKey = "sp_key_anti_addiction_account_server_time";

		/**
		 * A null argument is ignored and earlier values stay; otherwise all five fields are
		 * written together, each to its own key.
		 */
		public static void save(AntiAddictionInfo data) {
			if (data != null) {
				PreferenceStore pref = openPrefs();
				pref.putString(accountIdKey, data.accountId);
				pref.putInt(remainTimeKey, data.remainTime);
				pref.putBoolean(holidayKey, data.holiday);
				pref.putBoolean(minorLimitKey, data.minorLimit);
				pref.putLong(serverTimeKey, data.serverTime);
			}
		}

		public static boolean isHoliday() {
			return openPrefs().getBoolean(holidayKey, false);
		}

		public static int getRemainTime() {
			// -1 marks a value that was never saved. With nothing saved, -1 is clamped to 0 below.
			// A saved 1200 gives 0 when the matching trigger flag exists, and 1200 when it does
			// not.
			int remainTime = openPrefs().getInt(remainTimeKey, -1);
			if (hasTriggered()) {
				Logger.log("hasTriggerAnti remainTime set 0");
				remainTime = 0;
			}
			if (remainTime < 0) {
				return 0;
			}
			return remainTime;
		}

		public static long getServerTime() {
			// The stored value is treated as seconds. When it is zero, negative or absent, the
			// device clock in seconds is used instead, so 5000 ms gives 5.
			long serverTime = openPrefs().getLong(serverTimeKey, -1L);
			if (serverTime > 0) {
				return serverTime;
			} else {
				return System.currentTimeMillis() / 1000L;
			}
		}

		/**
		 * Drops older trigger marks (keeping both stores' values), then marks this id and date.
		 */
		public static void markTriggered() {
			clearTriggerMarks();

			// The flag key is the saved id, or an empty string if none is saved, plus an
			// underscore plus the server time turned back into milliseconds and formatted.
			// hasTriggered must build the key the same way, or it never finds the flag.
			String triggerKey = openPrefs().getString(accountIdKey, "") + "_" + TimeUtils.formatMillis(getServerTime() * 1000L);
			openPrefs().putBoolean(triggerKey, true);
		}

		/**
		 * True only when a flag exists for the currently saved id and the current server time. A
		 * new id, or a time that formats differently, yields a key with no flag.
		 */
		private static boolean hasTriggered() {
			String triggerKey = openPrefs().getString(accountIdKey, "") + "_" + TimeUtils.formatMillis(getServerTime() * 1000L);
			return openPrefs().getBoolean(triggerKey, false);
		}

		/**
		 * Keys that were never saved keep the defaults of a fresh AntiAddictionInfo, so this
		 * method never returns null.
		 */
		public static AntiAddictionInfo load() {
			AntiAddictionInfo data = new AntiAddictionInfo();
			PreferenceStore pref = openPrefs();
			data.accountId = pref.getString(accountIdKey, data.accountId);
			data.remainTime = pref.getInt(remainTimeKey, data.remainTime);
			data.holiday = pref.getBoolean(holidayKey, data.holiday);
			data.minorLimit = pref.getBoolean(minorLimitKey, data.minorLimit);
			data.serverTime = pref.getLong(serverTimeKey, data.serverTime);
			return data;
		}
	}


	/**
	 * Device side: it uses the same logic as AccountStore, but the device id is still read from
	 * and written to the accountId field of AntiAddictionInfo.
	 */
	public static class DeviceStore {
		// 设备相关的数据
		private static final String deviceIdKey = "sp_key_anti_addiction_device_id";
		private static final String deviceRemainTimeKey = "sp_key_anti_addiction_device_remain_time";
		private static final String deviceHolidayKey = "sp_key_anti_addiction_device_is_holiday";
		private static final String deviceMinorLimitKey = "sp_key_anti_addiction_device_is_in_minor_limit";
		private static final String deviceServerTimeKey = "sp_key_anti_addiction_device_server_time";

		public static void save(AntiAddictionInfo data) {
			if (data != null) {
				PreferenceStore pref = openPrefs();
				pref.putString(deviceIdKey, data.accountId);
				pref.putInt(deviceRemainTimeKey, data.remainTime);
				pref.putBoolean(deviceHolidayKey, data.holiday);
				pref.putBoolean(deviceMinorLimitKey, data.minorLimit);
				pref.putLong(deviceServerTimeKey, data.serverTime);
			}
		}

		public static boolean isHoliday() {
			return openPrefs().getBoolean(deviceHolidayKey, false);
		}


		public static int getRemainTime() {
			// Same -1 sentinel and clamp as the account side, but the trigger check uses the
			// device id and the device server time.
			int remainTime = openPrefs().getInt(deviceRemainTimeKey, -1);
			if (hasTriggered()) {
				Logger.log("hasTriggerAnti remainTime set 0");
				remainTime = 0;
			}
			if (remainTime < 0) {
				return 0;
			}
			return remainTime;
		}

		public static long getServerTime() {
			long serverTime = openPrefs().getLong(deviceServerTimeKey, -1L);
			if (serverTime > 0) {
				return serverTime;
			} else {
				return System.currentTimeMillis() / 1000L;
			}
		}

		/**
		 * Because the whole shared file is cleared first, marking the device also drops any
		 * account trigger flag.
		 */
		public static void markTriggered() {
			clearTriggerMarks();

			String triggerKey = openPrefs().getString(deviceIdKey, "") + "_" + TimeUtils.formatMillis(getServerTime() * 1000L);
			openPrefs().putBoolean(triggerKey, true);
		}

		private static boolean hasTriggered() {
			String triggerKey = openPrefs().getString(deviceIdKey, "") + "_" + TimeUtils.formatMillis(getServerTime() * 1000L);
			return openPrefs().getBoolean(triggerKey, false);
		}

		public static AntiAddictionInfo load() {
			AntiAddictionInfo data = new AntiAddictionInfo();
			PreferenceStore pref = openPrefs();
			data.accountId = pref.getString(deviceIdKey, data.accountId);
			data.remainTime = pref.getInt(deviceRemainTimeKey, data.remainTime);
			data.holiday = pref.getBoolean(deviceHolidayKey, data.holiday);
			data.minorLimit = pref.getBoolean(deviceMinorLimitKey, data.minorLimit);
			data.serverTime = pref.getLong(deviceServerTimeKey, data.serverTime);
			return data;
		}
	}

}
