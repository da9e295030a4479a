/*
 * Stand-in for the AppLog analytics library (com.bytedance.applog), which is not served by any
 * package registry: only the members the SDK calls.
 */
package com.bytedance.applog;

import org.json.JSONObject;

/** Told the ids and configs the library loads or registers. */
public interface IDataObserver {
    /** The ids kept on the device were loaded. */
    void onIdLoaded(String did, String iid, String ssid);

    /** The device was registered; the old and new ids. */
    void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid);

    void onRemoteConfigGet(boolean changed, JSONObject config);

    void onRemoteAbConfigGet(boolean changed, JSONObject config);

    void onAbVidsChange(String vids, String triggerVids);
}
