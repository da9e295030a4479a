package com.ss.union.game.sdk.core.base.init.callback;

import java.util.List;

/**
 * Result of a runtime permission request: the permissions granted and the ones denied.
 */
public interface LGRequestPermissionCallback {

    /**
     * Each permission asked about is placed in exactly one of the two lists.
     */
    void onRequestPermissionResult(List<String> grantedList, List<String> deniedList);
}
