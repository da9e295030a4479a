/*
 * Detects and starts an optional account component by looking up its class through reflection. If
 * the class cannot be found, the failure is logged and no exception is thrown.
 */
package sdk.applog.bootstrap;

import common.utils.reflect.ReflectException;
import common.utils.reflect.ReflectHelper;
import sdk.internal.game.lib.impl.common.util.log.Logger;

public class AccountComponentLoader {
	private static final String accountManagerClassName = "com.ss.union.game.sdk.LGAccountManager";

	private static boolean loaded;

	public static void init() {
		try {
			ReflectHelper.forClass(accountManagerClassName).call("init");
		} catch (ReflectException e) {
			Logger.log("No Account component is connected...");
			e.printStackTrace();
		}
	}

	/**
	 * Only a successful lookup is cached in loaded, so a failed lookup is tried again on every
	 * call.
	 */
	public static boolean isAvailable() {
		if (loaded) {
			return true;
		}
		try {
			ReflectHelper.forClass(accountManagerClassName);
			loaded = true;
			return true;
		} catch (ReflectException e) {
			return false;
		}
	}
}
