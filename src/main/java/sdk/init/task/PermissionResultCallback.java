/*
 * Adapter that forwards the granted and denied permission lists from a permission request,
 * unchanged, to the owning PermissionInit's onPermissionResult.
 */
package sdk.init.task;

import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;

import java.util.List;

class PermissionResultCallback implements LGRequestPermissionCallback {
    final PermissionInit owner;

    PermissionResultCallback(PermissionInit owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestPermissionResult(List<String> permissionGranted, List<String> permissionDenied) {
        this.owner.onPermissionResult(permissionGranted, permissionDenied);
    }
}
