/*
 * Checks and, when asked, requests runtime permissions for the SDK. requestPermissions moves to
 * the main thread, sorts the permissions into granted and denied, and reports at once when nothing
 * is missing, no request is wanted, there is no live top Activity or the device is below Android
 * M. Otherwise it attaches a headless PermissionFragment that carries the permissions and callback
 * in fields; the fragment asks the system in onCreate, rebuilds both lists from the answer,
 * removes itself and then reports.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;

import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Headless fragment that asks the user for runtime permissions through the top Activity and
 * hands the granted and denied lists to the callback (on the main thread), then removes itself.
 */
public class PermissionFragment extends Fragment {

    private static final String TAG = "lg_permission_fragment";
    /**
     * Ties the request made in onCreate to its answer; results with any other code are ignored.
     */
    private static final int REQUEST_CODE = 0x4C47;

    private String[] permissions;
    private LGRequestPermissionCallback callback;

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * requestMissing: true asks the user for the permissions not yet granted; false only reports
     * which are granted and which are not. Without an Activity to ask through, the missing ones
     * are reported denied.
     */
    public static void requestPermissions(final boolean requestMissing, final String[] permissions, final LGRequestPermissionCallback callback) {
        // Reposts the whole call to the main thread, so the checks, the fragment transaction and
        // the callback all run there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    requestPermissions(requestMissing, permissions, callback);
                }
            });
            return;
        }
        Activity activity = SdkLifecycle.getTopActivity();
        // Falls back to the application context for checking when no Activity is on top; in that
        // case the result can only be reported, not asked for.
        Context context = activity;
        if (context == null) {
            context = AppContext.getContext();
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // With no context at all, every permission counts as denied.
            if (context != null && hasPermission(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // Example: permissions A and B with only A granted and requestMissing false report granted
        // [A], denied [B] without showing any dialog.
        if (denied.isEmpty() || !requestMissing || activity == null || activity.isFinishing()
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report(callback, granted, denied);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the add go through even after the Activity has saved its
        // state, instead of throwing.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private static void report(LGRequestPermissionCallback callback, List<String> granted, List<String> denied) {
        if (callback != null) {
            callback.onRequestPermissionResult(granted, denied);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            // Rebuilt by the system: the request and its callback are gone.
            remove();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The answer may hold fewer names than were asked for, so each asked permission is looked
        // up by name, not by position.
        List<String> answered = Arrays.asList(names);
        for (String permission : permissions) {
            int index = answered.indexOf(permission);
            if (index >= 0 && index < grantResults.length) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            } else if (hasPermission(getActivity(), permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // Removed before reporting, so the fragment does not stay attached once its single request
        // is answered.
        remove();
        report(callback, granted, denied);
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
