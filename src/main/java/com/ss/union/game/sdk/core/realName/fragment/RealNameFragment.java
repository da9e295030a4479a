/*
 * newInstance packs page and canBack into the argument Bundle and attaches the callback to the
 * fragment; initArgument reads them back, initView finds the views and initListener wires submit,
 * close and protocol. Submit checks the fields, locks the button, shows loading and starts one of
 * two requests, chosen by the device-mode flag read at that moment. A SubmitCallback made for each
 * submission carries that mode and the fragment, so results reach the callbacks even after the
 * page has gone, while the page's own view updates happen only while it is added.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentLauncher;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.request.RealNameRequests;
import com.ss.union.game.sdk.core.realName.storage.RealNameCache;
import com.ss.union.game.sdk.core.realName.userinfo.UserInfoUpdater;

import agreement.ProtocolManager;
import internal.sdk.core.base.common.framework.dialog.FragmentParams;
import internal.shared.base.lib.impl.common.utils.ResUtils;
import sdk.antiaddiction.AntiAddictionChecker;
import sdk.internal.game.lib.impl.common.util.log.Logger;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;

/**
 * Real-name page: the user enters name and identity number, submit sends them to the server
 * (device mode: per device, signed; account mode: for the logged-in user). Every result goes to
 * the page's own callback, if any, and to the global real-name callback. A validated identity
 * closes the page; otherwise the page stays open with the reason shown.
 */
public class RealNameFragment extends BaseFragment<LGRealNameCallback, FragmentParams> {
    /**
     * Argument keys: newInstance writes both values and initArgument reads them back.
     */
    private static final String KEY_PAGE = "key_page";
    private static final String KEY_CAN_BACK = "key_can_back";

    /**
     * Within this class, only used in the initData log line.
     */
    private int page;
    /**
     * Chooses in leave between back(), which returns to the page below, and close().
     */
    private boolean canBack;

    /**
     * The six views below are null until initView finds them by id; submit and the result handlers
     * write to them.
     */
    private EditText nameView;
    private EditText idView;
    private TextView errorView;
    private View submitView;
    private View closeView;
    private View protocolView;

    /**
     * @param canBack true when opened over another SDK page: closing goes back to that page
     */
    public static RealNameFragment newInstance(int page, boolean canBack, LGRealNameCallback callback) {
        RealNameFragment fragment = new RealNameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE, page);
        bundle.putBoolean(KEY_CAN_BACK, canBack);
        fragment.setArguments(bundle);
        // The callback goes on the fragment, not the Bundle, so only page and canBack live in the
        // arguments.
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Opens the page in a new dialog over the top Activity.
     */
    public static void show(int page, LGRealNameCallback callback) {
        // canBack is false here, so the close button and the back key close the dialog.
        new FragmentLauncher(newInstance(page, false, callback)).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // A null Bundle leaves page 0 and canBack false, and the page still opens since true is
        // returned.
        if (bundle != null) {
            page = bundle.getInt(KEY_PAGE);
            canBack = bundle.getBoolean(KEY_CAN_BACK);
        }
        return true;
    }

    @Override
    protected void initView() {
        nameView = (EditText) findViewById("lg_real_name_et_name");
        idView = (EditText) findViewById("lg_real_name_et_id");
        errorView = (TextView) findViewById("lg_real_name_error");
        submitView = findViewById("lg_real_name_submit");
        closeView = findViewById("lg_real_name_close");
        protocolView = findViewById("lg_real_name_protocol");
    }

    @Override
    protected void initData() {
        Logger.log("RealName page " + page + " shown, device mode=" + FeatureFlags.RealName.isDeviceMode());
    }

    @Override
    protected void initListener() {
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        protocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolManager.openIdentifyProtocol(RealNameFragment.this);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean onBackPressed() {
        // Returning true consumes the back key after leave has closed the page or gone back.
        leave();
        return true;
    }

    private void leave() {
        if (canBack) {
            back();
        } else {
            close();
        }
    }

    private void submit() {
        // Trimmed, so input of only spaces counts as empty and shows lg_real_name_empty.
        String name = nameView.getText().toString().trim();
        String idCode = idView.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCode)) {
            showError(ResUtils.getString("lg_real_name_empty"));
            return;
        }
        errorView.setVisibility(View.GONE);
        // Disabling submit blocks a second request while one is pending; onSubmitSuccess and
        // onSubmitFail enable it again.
        submitView.setEnabled(false);
        showLoading();
        // The mode is fixed in the callback here, so the cache writes in onSuccess match the
        // request sent even if the flag changes meanwhile.
        SubmitCallback callback = new SubmitCallback(this, FeatureFlags.RealName.isDeviceMode());
        if (callback.deviceMode) {
            RealNameRequests.submitIdentity(idCode, name, callback);
        } else {
            RealNameRequests.verifyIdentity(idCode, name, callback);
        }
    }

    private void showError(String msg) {
        errorView.setText(msg);
        errorView.setVisibility(View.VISIBLE);
    }

    void onSubmitSuccess(boolean isRealNameValid, boolean isAdult) {
        hideLoading();
        submitView.setEnabled(true);
        // A valid identity closes the page whatever isAdult is; an invalid one keeps it open with
        // lg_real_name_not_match.
        if (isRealNameValid) {
            close();
        } else {
            showError(ResUtils.getString("lg_real_name_not_match"));
        }
    }

    void onSubmitFail(int code, String msg) {
        hideLoading();
        submitView.setEnabled(true);
        showError(msg);
    }

    /**
     * Keeps the device state (device mode; in account mode RealNameVerifyHandler updates the
     * user), then tells the page's callback and the global one, then the page.
     */
    static class SubmitCallback implements LGRealNameCallback {
        final RealNameFragment fragment;
        final boolean deviceMode;

        SubmitCallback(RealNameFragment fragment, boolean deviceMode) {
            this.fragment = fragment;
            this.deviceMode = deviceMode;
        }

        @Override
        public void onSuccess(boolean isRealNameValid, boolean isAdult) {
            // Only device mode records the done and adult flags in RealNameCache and passes
            // isAdult to UserInfoUpdater.
            if (deviceMode) {
                RealNameCache.DeviceRealNameFlags.setDeviceRealNameDone(isRealNameValid);
                RealNameCache.DeviceRealNameFlags.setDeviceAdult(isAdult);
                UserInfoUpdater.updateDeviceAdultInfo(isAdult);
            }
            // The page callback hears first, then the global one through reportSuccess.
            LGRealNameCallback pageCallback = fragment.getCallback();
            if (pageCallback != null) {
                pageCallback.onSuccess(isRealNameValid, isAdult);
            }
            RealNameManagerImpl.getInstance().reportSuccess(isRealNameValid, isAdult);
            // The play-time limit follows the new real-name state
            AntiAddictionChecker.refresh();
            // The page may have closed while the request ran; the callbacks still fire, but its
            // views are then left alone.
            if (fragment.isAdded()) {
                fragment.onSubmitSuccess(isRealNameValid, isAdult);
            }
        }

        @Override
        public void onFail(int code, String msg) {
            // A failure changes no cached state and does not refresh AntiAddictionChecker; it only
            // passes the code and message on.
            LGRealNameCallback pageCallback = fragment.getCallback();
            if (pageCallback != null) {
                pageCallback.onFail(code, msg);
            }
            RealNameManagerImpl.getInstance().reportFailure(code, msg);
            if (fragment.isAdded()) {
                fragment.onSubmitFail(code, msg);
            }
        }
    }
}
