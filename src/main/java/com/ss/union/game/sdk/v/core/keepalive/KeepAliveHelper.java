package com.ss.union.game.sdk.v.core.keepalive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the V host app alive by binding its keep-alive service. The binding is shared by all
 * instances; it is alive while the host process runs.
 */
public class KeepAliveHelper {

    public static final String HOST_PACKAGE = "com.playgame.havefun";
    public static final String KEEP_ALIVE_ACTION = "momoyu.intent.keepalive.KeepAliveService";

    /**
     * Static so every instance shares one binding. Only the connection callbacks set and clear it.
     */
    private static IBinder binder;
    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            KeepAliveLog.log("keep alive service connected " + name);
            binder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            KeepAliveLog.log("keep alive service disconnected " + name);
            binder = null;
        }
    };

    public static KeepAliveHelper newInstance() {
        return new KeepAliveHelper();
    }

    /**
     * The context is unused. A dead binder counts as not bound, even while the field is still set.
     */
    public boolean isBinderAlive(Context context) {
        return binder != null && binder.isBinderAlive();
    }

    /**
     * Binds the host's keep-alive service; false when the host has no such service.
     */
    public boolean tryBindService(Context context) {
        // No second bind while the binder is alive, so repeated calls add no bindings.
        if (isBinderAlive(context)) {
            return true;
        }
        try {
            Intent intent = new Intent(KEEP_ALIVE_ACTION);
            // An explicit package is required, because newer Android rejects binding services with
            // implicit intents.
            intent.setPackage(HOST_PACKAGE);
            // True only means the bind was accepted; the binder arrives later in
            // onServiceConnected.
            return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable t) {
            KeepAliveLog.log("bind keep alive service fail " + t);
            return false;
        }
    }

    /**
     * Starts the host app so that a later bind can reach it; false when it cannot be started.
     */
    public boolean tryBind(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(HOST_PACKAGE);
        if (launch == null) {
            return false;
        }
        try {
            // Needed when the context is not an Activity; without it, startActivity can throw.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            return true;
        } catch (Throwable t) {
            KeepAliveLog.log("start v app fail " + t);
            return false;
        }
    }
}
