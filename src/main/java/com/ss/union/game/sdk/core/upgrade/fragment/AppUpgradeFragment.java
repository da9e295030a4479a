/*
 * Shows an upgrade dialog whose settings (release notes, delivery type, download URL, target
 * version, force flag) are packed into a Bundle by show and newInstance and read back by
 * initArgument. The base-class hooks then bind the views, report the impression, choose between
 * the forced and optional buttons and attach four click listeners. Both update buttons reach
 * startUpdate through requestUpdate. For the "ApkUrl" type with the downloader available, it
 * starts an in-app download keyed by urlHash, turns on auto-install and asks for storage
 * permissions, whose result starts the task. Otherwise the URL opens in a browser chooser.
 * showProgress and showFailure switch among three panels to show download feedback.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogLauncher;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;

import lg.game.sdk.inner.lib.common.download.AppDownloader;
import internal.sdk.core.base.common.framework.dialog.FragmentParams;
import internal.shared.base.lib.impl.common.utils.ToastManager;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import update.callback.UpdateCallback;
import update.report.UpdateReport;

public class AppUpgradeFragment extends BaseFragment<UpdateCallback, FragmentParams> {
    public static final String TAG = "AppUpgradeFragment";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_IS_FORCE = "key_is_force";
    public static final String KEY_NEW_VERSION = "key_new_version";
    public static final String KEY_URL = "key_url";

    private boolean isForce;
    private String content;
    private String type;
    private String url;
    private String newVersion;

    private View container;
    private TextView contentView;
    private View cancelView;
    private View updateView;
    private View forceUpdateView;

    private View progressContainer;

    /**
     * Package-private so DownloadProgressListener can update the bar and the size text directly.
     */
    ProgressBar progressBar;

    TextView progressSizeView;

    private View failureContainer;
    private View retryView;
    /**
     * Download id derived from url in initData and read by PermissionResultListener, so both calls
     * to AppDownloader use the same id.
     */
    long urlHash;


    @Override
    protected boolean initArgument(Bundle bundle) {


        if (bundle != null) {
            isForce = bundle.getBoolean(KEY_IS_FORCE, false);
            content = bundle.getString(KEY_CONTENT, "");
            type = bundle.getString(KEY_TYPE);
            url = bundle.getString(KEY_URL);
            newVersion = bundle.getString(KEY_NEW_VERSION);
        }

        // Returns false when the bundle is null or has no non-empty URL; initData later calls
        // url.hashCode() and relies on a URL being present.
        return !TextUtils.isEmpty(url);
    }



    @Override
    protected void initView() {

        container = findViewById("id_lg_app_upgrade_container");

        contentView = (TextView) findViewById("id_lg_app_upgrade_content");
        // Lets links inside the release notes respond to taps.
        contentView.setMovementMethod(new LinkMovementMethod());

        cancelView = findViewById("id_lg_app_upgrade_cancel");
        updateView = findViewById("id_lg_app_upgrade_update");
        forceUpdateView = findViewById("id_lg_app_upgrade_update_force");

        progressContainer = findViewById("id_lg_app_upgrade_progress_container");
        progressBar = (ProgressBar) findViewById("id_lg_app_upgrade_progress_bar");
        progressSizeView = (TextView) findViewById("id_lg_app_upgrade_progress_download_size");

        failureContainer = findViewById("id_lg_app_upgrade_failure_container");
        retryView = findViewById("id_lg_app_upgrade_retry");
    }

    @Override
    protected void initData() {

        UpdateReport.reportShow(isForce);


        // Same URL always yields the same id, so startDownload and the later startTask refer to
        // one download.
        urlHash = Math.abs(url.hashCode());


        // A forced upgrade shows only the force button, so the dialog offers neither a cancel
        // button nor the optional update button.
        if (isForce) {
            forceUpdateView.setVisibility(View.VISIBLE);
            updateView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            forceUpdateView.setVisibility(View.GONE);
            updateView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }


        contentView.setText(content);

    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(new CancelClickListener(this));


        updateView.setOnClickListener(new UpdateClickListener(this));

        forceUpdateView.setOnClickListener(new ForceUpdateClickListener(this));


        retryView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_app_upgrade";
    }


    // Lets the click listeners in this package reach the private update flow
    static void requestUpdate(AppUpgradeFragment fragment, boolean isInstallHide) {
        fragment.startUpdate(isInstallHide);
    }

    /**
     * Arguments travel in the Bundle for initArgument to read; the callback is set on the instance
     * itself.
     */
    private static AppUpgradeFragment newInstance(String type, String content, String url, String newVersion, boolean isForce, UpdateCallback callback) {

        AppUpgradeFragment fragment = new AppUpgradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_URL, url);
        bundle.putBoolean(KEY_IS_FORCE, isForce);
        bundle.putString(KEY_NEW_VERSION, newVersion);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Only one of the three panels is visible at a time; the main container stays hidden once a
     * download has reported progress.
     */
    final void showProgress() {
        container.setVisibility(View.GONE);
        failureContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    final void showFailure() {
        container.setVisibility(View.GONE);
        failureContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
    }

    public static void show(String type, String content, String url, String newVersion, boolean isForce, UpdateCallback callback) {
        // Shown with no animation through the dialog launcher.
        new DialogLauncher(AppUpgradeFragment.newInstance(type, content, url, newVersion, isForce, callback)).setAnimation(DialogLauncher.Animation.NONE).show();
    }



    /**
     * isInstallHide is true from the force button and false from the optional one; only the true
     * case attaches a progress listener and keeps the dialog open.
     */
    private void startUpdate(boolean isInstallHide) {
        if (AppDownloader.isAvailable()) {

            if ("ApkUrl".equals(type)) {
                String packageName = getContext().getPackageName();

                // Hash of this app's package name, passed with the name to
                // PermissionResultListener for startTask.
                long packageNameHash = Math.abs(packageName.hashCode());

                // Stays null on the optional path, so no progress is drawn in a dialog that is
                // about to close.
                DownloadProgressListener downloadListener = null;
                if (isInstallHide) {
                    downloadListener = new DownloadProgressListener(this);
                }
                AppDownloader.startDownload(
                        getActivity(),
                        urlHash,
                        url,
                        "",
                        FeatureFlags.BehaviourCheckSwitch.isEnabled(),
                        newVersion,
                        downloadListener
                );
                AppDownloader.setAutoInstall(getActivity(), true);


                // The download task itself starts only in PermissionResultListener, after this
                // request comes back with no denials.
                PermissionFragment.requestPermissions(
                        true,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                        new PermissionResultListener(this, packageNameHash, packageName)
                );


            } else {
                openBrowser(getContext(), url);
            }

        } else {
            openBrowser(getContext(), url);
        }

        // On the optional path the dialog closes right away and the callback gets onCancel, even
        // though the update was accepted.
        if (!isInstallHide) {
            back();
            if (getCallback() != null) {
                getCallback().onCancel();
            }
        }
    }

    private void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        //判断是否有可以打开网页的应用，没有则进行提示
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastManager.getInstance().show("启动浏览器失败");
        }
    }

}
