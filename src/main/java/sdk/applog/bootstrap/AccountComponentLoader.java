package sdk.applog.bootstrap;

import lg.game.sdk.shared.internal.base.utils.reflect.ReflectException;
import lg.game.sdk.shared.internal.base.utils.reflect.ReflectUtil;
import sdk.internal.game.lib.impl.common.util.log.Logger;

public class AccountComponentLoader {
	private static final String accountManagerClassName = "com.ss.union.game.sdk.LGAccountManager";

	private static boolean loaded;

	/**
	 * Reflection keeps the account component optional. When it is absent, this only logs and
	 * prints the trace.
	 */
	public static void init() {
		try {
			ReflectUtil.forName(accountManagerClassName).invoke("init");
		} catch (ReflectException e) {
			Logger.log("No Account component is connected...");
			e.printStackTrace();
		}
	}

	/**
	 * Only a successful lookup is cached, so a failed one is retried on every call.
	 */
	public static boolean isAvailable() {
		if (loaded) {
			return true;
		}
		try {
			ReflectUtil.forName(accountManagerClassName);
			loaded = true;
			return true;
		} catch (ReflectException e) {
			return false;
		}
	}
}
