package stubs.vhost;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the V host app's keep-alive service (action momoyu.intent.keepalive.KeepAliveService);
 * not the real app. A bound game holds its binder, which is alive while the service runs.
 */
public class VHostKeepAliveService extends Service {

    private final Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
