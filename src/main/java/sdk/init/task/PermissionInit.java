/*
 * Runs as an init task in two steps that share the asked list. execute keeps the two fixed
 * permissions that the manifest declares and hands them to PermissionFragment with a
 * PermissionResultCallback. onPermissionResult then turns the answer into one analytics event and
 * posts a PermissionFinishRunnable.
 */
package sdk.init.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.common.utils.ThreadUtils;
import sdk.init.event.PermissionEventKeys;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.internal.game.lib.impl.core.main.event.Analytics;

/**
 * Asks for the device (phone state) and file permissions the game declares, reports what the
 * user answered, and finishes whatever the answer. Permissions the game does not declare can't
 * be granted, so they are not asked for.
 */
public class PermissionInit extends InitTask {
    static final String DEVICE = "android.permission.READ_PHONE_STATE";
    static final String FILE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Filled in execute and read later by state, which uses it to tell a permission that was never
     * asked for from one that was denied.
     */
    private List<String> asked = new ArrayList<>();

    @Override
    public void execute() {
        List<String> declared = declaredPermissions(AppContext.getContext());
        for (String p : new String[]{DEVICE, FILE}) {
            if (declared.contains(p)) {
                asked.add(p);
            }
        }
        // The array is empty when the manifest declares neither permission; it is still passed on,
        // with no special case here.
        PermissionFragment.requestPermissions(true, asked.toArray(new String[0]), new PermissionResultCallback(this));
    }

    void onPermissionResult(List<String> permissionGranted, List<String> permissionDenied) {
        Map<String, Object> params = new HashMap<>();
        params.put(PermissionEventKeys.deviceAuthorize, state(DEVICE, permissionGranted));
        params.put(PermissionEventKeys.fileAuthorize, state(FILE, permissionGranted));
        Analytics.onEvent(PermissionEventKeys.systemAuthority, params);
        // Posted through ThreadUtils, so the finish runs on the main thread after this callback
        // has returned.
        ThreadUtils.runOnMainThread(new PermissionFinishRunnable(this));
    }

    // "1" granted, "2" denied, "3" not asked for.
    private String state(String permission, List<String> granted) {
        // Example: with only FILE declared, DEVICE never entered asked, so it reports not-asked
        // even when the granted list is empty.
        if (!asked.contains(permission)) {
            return PermissionEventKeys.stateNotAsked;
        }
        // A null granted list counts every asked permission as denied.
        return granted != null && granted.contains(permission) ? PermissionEventKeys.stateGranted : PermissionEventKeys.stateDenied;
    }

    private static List<String> declaredPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none; that case and any
            // lookup failure both give an empty list, so nothing is asked for.
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (Exception ignored) {
        }
        return new ArrayList<>();
    }

    @Override
    public String toString() {
        return "PermissionInit";
    }
}
