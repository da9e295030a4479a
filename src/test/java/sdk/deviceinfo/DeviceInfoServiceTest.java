/*
 * Tests drive DeviceInfoServiceImpl's query and close calls, with one Recorder that implements
 * both callback interfaces and keeps each answer as a single string. The main test queries, waits
 * until the recorder holds a result, and checks the returned JSON against the AppLog device id and
 * the package name. It then closes and checks that the device's real-name flag was cleared. The
 * error test changes the init flag, the network and the module flag one at a time, restoring each
 * in a finally block. It asserts straight after each call without waiting, so these failures must
 * be reported before the call returns.
 */
package sdk.deviceinfo;

import static demo.game.SdkTestSupport.setStatic;
import static demo.game.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.realName.storage.RealNameCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import demo.game.SdkTestSupport;
import sdk.meta.SdkVersions;
import stubs.backend.BackendServer;

/**
 * The device's privacy info is queried and closed on the server; the error codes -204
 * (no init), 100 (no network) and -2 (the game has the account module) come first.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoServiceTest {
    /**
     * One recorder serves both calls of a test, so its result must be set back to null between
     * them, or answered() would be true at once.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.startGame();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void queriesThenClosesDeviceInfo() throws Exception {
        DeviceInfoServiceImpl.getInstance().queryDevicePrivacyInfo(recorder);
        waitFor(recorder.answered());
        JSONObject info = new JSONObject(recorder.result);
        // The query answer is JSON whose bd_did must equal the AppLog device id and whose
        // package_name must equal the application's.
        assertEquals(AppLogManager.getInstance().getDid(), info.getString("bd_did"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.getString("package_name"));

        // Set first so the assertFalse below shows that closing cleared the flag, not that it was
        // never set.
        RealNameCache.DeviceRealNameFlags.setDeviceRealNameDone(true);
        // Without this reset, waitFor would see the query's JSON and go on before the close
        // answers.
        recorder.result = null;
        DeviceInfoServiceImpl.getInstance().closeDeviceInfo(recorder);
        waitFor(recorder.answered());
        // onSuccess puts "closed " before the message, so this expects the message "success".
        assertEquals("closed success", recorder.result);
        // The device's real-name state goes with it.
        assertFalse(RealNameCache.DeviceRealNameFlags.isDeviceRealNameDone());
    }

    @Test
    public void errorCodesComeBeforeAnyRequest() throws Exception {
        // With init marked as failed, the query must answer -204 at once; the finally puts the
        // flag back so the later calls see a started SDK.
        setStatic(SdkInitializer.class, "initSucceeded", false);
        try {
            DeviceInfoServiceImpl.getInstance().queryDevicePrivacyInfo(recorder);
            assertEquals("fail -204", recorder.code());
        } finally {
            setStatic(SdkInitializer.class, "initSucceeded", true);
        }

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the finally can restore it; a null active network is how the shadow reports no
        // connection, which must give code 100.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            DeviceInfoServiceImpl.getInstance().closeDeviceInfo(recorder);
            assertEquals("fail 100", recorder.code());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
        }

        setStatic(SdkVersions.class, "hasAccountModule", true);
        try {
            DeviceInfoServiceImpl.getInstance().closeDeviceInfo(recorder);
            assertEquals("fail -2", recorder.code());
        } finally {
            setStatic(SdkVersions.class, "hasAccountModule", null);
        }
    }

    /**
     * Both callback interfaces write the same volatile field, so the value a callback stores is
     * seen by the thread that polls it in waitFor.
     */
    static class Recorder implements IQueryDevicePrivacyInfoCallback, ICloseDeviceInfoCallback {
        volatile String result;

        @Override
        public void onQuerySuccess(String info) {
            result = info;
        }

        @Override
        public void onSuccess(String message) {
            result = "closed " + message;
        }

        @Override
        public void onFail(int code, String message) {
            result = "fail " + code + " " + message;
        }

        /**
         * Cuts at the first space from index 5 on, which skips the space after "fail"; for example
         * "fail -204 not init" gives "fail -204". A null result throws, and so does a string with
         * no space after index 4, because indexOf then returns -1.
         */
        String code() {
            return result.substring(0, result.indexOf(' ', 5));
        }

        /**
         * A fresh poll for waitFor that turns true once any of the three callbacks has stored a
         * result.
         */
        Callable<Boolean> answered() {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return result != null;
                }
            };
        }
    }
}
