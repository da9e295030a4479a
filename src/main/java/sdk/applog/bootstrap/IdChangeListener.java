/*
 * Handles AppLog id changes by storing the new did and iid in AppLogState. It then runs
 * AppLogBootstrap's refresh steps in order: event parameters, headers, resume logging and the
 * real-name check.
 */
package sdk.applog.bootstrap;

import com.ss.union.game.sdk.core.applog.AppLogIdUpdateListener;

import lg.game.sdk.shared.internal.module.service.state.AppLogState;

class IdChangeListener implements AppLogIdUpdateListener {

	@Override
	public void onIdChanged(String did, String iid) {
		AppLogState.getInstance().setIid(iid);
		AppLogState.getInstance().setDid(did);

		AppLogBootstrap.reportDeviceInfo();
		AppLogBootstrap.setCommonHeaders();
		AppLogBootstrap.onResumeLog();
		AppLogBootstrap.checkRealName();
	}
}
