/*
 * Stores the OAID that AppLog delivers in the shared AppLogState once it has loaded.
 */
package sdk.applog.bootstrap;

import com.ss.union.game.sdk.core.applog.AppLogOaidListener;

import lg.game.sdk.shared.internal.module.service.state.AppLogState;

class OaidListener implements AppLogOaidListener {

	@Override
	public void onOaidLoaded(String oaid) {
		AppLogState.getInstance().setOaid(oaid);
	}
}
