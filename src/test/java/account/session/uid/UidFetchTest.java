/*
 * Checks that UidManager.loadUid gets a uid from the running BackendServer, passes it to its
 * callback and caches it, and that with the server stopped the callback gets null and nothing is
 * cached. setUp starts the server, points AppContext at this test's Application and starts AppLog,
 * so the device has an id to send with the request. tearDown stops the server again. load() fires
 * one request, blocks in SdkTestSupport.waitFor until the callback has run, then returns the uid
 * the callback stored.
 */
package account.session.uid;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import demo.game.SdkTestSupport;
import sdk.internal.game.lib.impl.common.util.AppContext;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The platform uid through the SDK's own HTTP client and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UidFetchTest {
    /**
     * The fields are one-element arrays so the anonymous callback can write a result that load()
     * reads afterwards.
     */
    private final Long[] result = new Long[1];
    private final boolean[] answered = new boolean[1];

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        AppContext.set(RuntimeEnvironment.getApplication());
        // The device gets its device id from AppLog.
        InitConfig config = new InitConfig("1", "test");
        config.setAutoStart(true);
        AppLog.init(RuntimeEnvironment.getApplication(), config);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Long load() throws Exception {
        // The flag is reset first, so a callback from an earlier load cannot end the wait for this
        // one.
        answered[0] = false;
        UidManager.loadUid(new UidCallback() {
            @Override
            public void onUidResult(Long uid) {
                result[0] = uid;
                answered[0] = true;
            }
        });
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answered[0];
            }
        });
        // The stored uid is read only after the callback is confirmed to have run.
        assertEquals(true, answered[0]);
        return result[0];
    }

    @Test
    public void uidComesFromServerAndIsCached() throws Exception {
        // The test starts from an empty cache, so the uid that comes back, and then matches
        // getCachedUid, came from this request.
        UidManager.saveUid(null);
        Long uid = load();
        assertNotNull(uid);
        assertEquals(uid, UidManager.getCachedUid());
        // The server keeps one uid per device: asking again gives the same one.
        UidManager.saveUid(null);
        assertEquals(uid, load());
    }

    @Test
    public void noServerGivesNoUid() throws Exception {
        // The server is down: the request is refused.
        BackendServer.stop();
        UidManager.saveUid(null);
        // With the server stopped before the call, the callback still answers, with null, and the
        // cleared cache stays empty.
        assertNull(load());
        assertNull(UidManager.getCachedUid());
    }
}
