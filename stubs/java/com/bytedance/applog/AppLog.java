/*
 * Stand-in for the AppLog analytics library (com.bytedance.applog), which is not served by any
 * package registry: only the members the SDK calls. It makes the device's ids (did, iid, user id,
 * OAID) on first start and keeps them in SharedPreferences, starts a new session id (ssid) with
 * each init, assigns the device to an AB group, tells its observers, and keeps the events and
 * headers it is given in memory (it sends nothing).
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AppLog {
    private static final String PREFS = "applog_stats";
    private static final Random random = new Random();

    private static Context context;
    private static InitConfig config;
    private static String did;
    private static String iid;
    private static String ssid;
    private static String userId;
    private static String userUniqueId;
    private static String oaid;
    private static String resumedPage;
    private static final Map<String, Object> headers = new HashMap<>();
    private static final List<JSONObject> events = new ArrayList<>();
    private static final List<IDataObserver> observers = new ArrayList<>();
    private static IOaidObserver oaidObserver;

    public static synchronized void init(Context ctx, InitConfig initConfig) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = initConfig;
        SharedPreferences sp = prefs();
        did = sp.getString("did", null);
        iid = sp.getString("iid", null);
        userId = sp.getString("user_id", null);
        // Every init is a new session.
        ssid = UUID.randomUUID().toString();
        log("init aid=" + initConfig.aid + " channel=" + initConfig.channel);
        for (IDataObserver o : new ArrayList<>(observers)) {
            o.onIdLoaded(did, iid, ssid);
        }
        if (initConfig.autoStart) {
            start();
        }
    }

    /**
     * Registers the device: ids missing on this device are made now and kept. The observers are
     * told the old and new ids, then the AB config and the OAID.
     */
    private static void start() {
        String oldDid = did;
        String oldIid = iid;
        SharedPreferences.Editor editor = prefs().edit();
        if (did == null) {
            // Here the ids are made on the device. The real AppLog gets the did and iid from its
            // device registration server.
            did = newNumericId();
            editor.putString("did", did);
        }
        if (iid == null) {
            iid = newNumericId();
            editor.putString("iid", iid);
        }
        if (userId == null) {
            userId = newNumericId();
            editor.putString("user_id", userId);
        }
        oaid = prefs().getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            editor.putString("oaid", oaid);
        }
        editor.apply();
        boolean changed = !did.equals(oldDid) || !iid.equals(oldIid);
        log("device registered did=" + did + " iid=" + iid + " changed=" + changed);
        for (IDataObserver o : new ArrayList<>(observers)) {
            o.onRemoteIdGet(changed, oldDid, did, oldIid, iid, ssid, ssid);
        }
        if (config.abEnable) {
            deliverAbConfig();
        }
        if (oaidObserver != null) {
            oaidObserver.onOaidLoaded(new IOaidObserver.Oaid(oaid));
        }
    }

    // The device's AB group follows from its did, so it stays the same across starts.
    private static void deliverAbConfig() {
        try {
            // Here the AB config is made from the did. The real AppLog fetches it from its server.
            String vid = String.valueOf(100 + (did.hashCode() & 0x7fffffff) % 2);
            JSONObject ab = new JSONObject();
            ab.put("vid", vid);
            ab.put("group", "101".equals(vid) ? "b" : "a");
            String last = prefs().getString("ab_config", null);
            boolean changed = !ab.toString().equals(last);
            prefs().edit().putString("ab_config", ab.toString()).apply();
            for (IDataObserver o : new ArrayList<>(observers)) {
                o.onRemoteAbConfigGet(changed, ab);
                o.onAbVidsChange(vid, "");
            }
        } catch (Exception e) {
            log("ab config failed: " + e);
        }
    }

    private static String newNumericId() {
        StringBuilder sb = new StringBuilder("7");
        for (int i = 0; i < 18; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (config != null && config.logger != null) {
            config.logger.log(msg, null);
        }
    }

    public static synchronized void addDataObserver(IDataObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    /** An OAID already known is handed over at once. */
    public static synchronized void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
        if (observer != null && oaid != null) {
            observer.onOaidLoaded(new IOaidObserver.Oaid(oaid));
        }
    }

    /** Keeps the event with the session, the page in front and the headers at that moment. */
    public static synchronized void onEventV3(String event, JSONObject params) {
        try {
            JSONObject record = new JSONObject();
            record.put("event", event);
            record.put("params", params == null ? new JSONObject() : new JSONObject(params.toString()));
            record.put("session_id", ssid);
            record.put("page", resumedPage);
            record.put("header", new JSONObject(headers));
            record.put("time", System.currentTimeMillis());
            events.add(record);
        } catch (Exception e) {
            log("event dropped: " + event);
        }
    }

    /** Adds the entries to the custom header sent with every event; same keys are replaced. */
    public static synchronized void setHeaderInfo(HashMap<String, Object> custom) {
        if (custom != null) {
            headers.putAll(custom);
        }
    }

    public static synchronized void removeHeaderInfo(String key) {
        headers.remove(key);
    }

    public static synchronized void onResume(Activity activity) {
        resumedPage = activity.getClass().getName();
    }

    public static synchronized String getDid() {
        return did;
    }

    public static synchronized String getIid() {
        return iid;
    }

    public static synchronized String getSsid() {
        return ssid;
    }

    public static synchronized String getUserID() {
        return userId;
    }

    /** The game's own user id; none is set through the SDK, so it stays null. */
    public static synchronized String getUserUniqueID() {
        return userUniqueId;
    }
}
