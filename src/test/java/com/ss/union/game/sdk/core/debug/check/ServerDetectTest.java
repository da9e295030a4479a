/*
 * Runs the debug environment checks against the server and reads what they leave in the detection
 * tool's error list. DebugTests.setUp provides the application. Teardown calls DebugTests.tearDown
 * and then loads SdkInfo again, because one test edits the app's metadata. The helpers last and
 * count scan that list by error code. One test builds the non-public detect callback by reflection
 * to feed it an answer without data. Another clears the cached rules so that BehaviorChecker.init
 * must fetch them again.
 */
package com.ss.union.game.sdk.core.debug.check;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.concurrent.Callable;

import com.ss.union.game.sdk.core.debug.check.request.DetectClient;
import com.ss.union.game.sdk.core.debug.check.request.DetectListener;
import com.ss.union.game.sdk.core.debug.check.request.model.DetectResponse;
import org.json.JSONObject;
import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

import app.debug.DebugTests;
import demo.game.SdkTestSupport;
import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourEvent;
import sdk.behavior.BehaviorChecker;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server detect reports what the server found, with the texts of the rules, and the
 * rules are fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDetectTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = DebugTests.setUp();
    }

    @After
    public void tearDown() throws Exception {
        DebugTests.tearDown();
        // One test loads SdkInfo from metadata with lg_app_id removed. Loading it again here
        // rebuilds it from the metadata as it now stands.
        SdkInfo.load();
    }

    /**
     * Scans the whole list and overwrites on each match, so it returns the latest matching event,
     * or null if none has the code.
     */
    private static BehaviourEvent last(String code) {
        BehaviourEvent found = null;
        for (BehaviourEvent event : BehaviourCheck.getDetectionTool().getErrors()) {
            if (code.equals(event.error.code)) {
                found = event;
            }
        }
        return found;
    }

    /**
     * Counts matching events, so a new report can be told apart from ones already in the list.
     */
    private static int count(String code) {
        int n = 0;
        for (BehaviourEvent event : BehaviourCheck.getDetectionTool().getErrors()) {
            if (code.equals(event.error.code)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void detectFailureOfInitParamsIsReported() throws Exception {
        // The game left out lg_app_id: the server finds no app id in the init params.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("lg_app_id");
        // Loads again so SdkInfo reads the edited metadata before the check starts.
        SdkInfo.load();
        // The list may already hold 2001005 events, so the wait is for the count to grow past this
        // number.
        final int before = count("2001005");
        EnvChecker.start();
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("2001005") > before;
            }
        });
        BehaviourEvent event = last("2001005");
        assertEquals(BehaviourEvent.EventLevel.ERROR, event.level);
        assertEquals("归一化app_id不合法", event.error.detail);
        assertEquals("请使用平台后台生成的归一化app_id填写lg_app_id", event.error.solution);
    }

    @Test
    public void detectAnswerWithoutDataIsAnError() throws Exception {
        // Starts at 1, so reading 0 after the call proves onError ran with code 0.
        final int[] code = {1};
        // The callback class is not public, so it is looked up by name and its constructor is
        // opened with setAccessible.
        Constructor<?> make = Class.forName("com.ss.union.game.sdk.core.debug.check.request.DetectRequestCallback")
                .getDeclaredConstructor(DetectClient.class, DetectListener.class);
        make.setAccessible(true);
        RequestCallback<JSONObject, PostRequest> callback = (RequestCallback<JSONObject, PostRequest>) make.newInstance(
                DetectClient.getInstance(), new DetectListener<DetectResponse>() {
                    public void onSuccess(DetectResponse result) {
                    }

                    public void onError(int c, String message) {
                        code[0] = c;
                    }
                });
        // The response body is an empty JSONObject with no data. The callback is expected to route
        // it to onError, not onSuccess.
        callback.onSuccess(null, new Response<JSONObject, PostRequest>(new JSONObject(), 0, "", null));
        assertEquals(0, code[0]);
    }

    @Test
    public void rulesAreFetchedFromServer() throws Exception {
        final PreferenceStore store = PreferenceStore.get("SP_NAME_BEHAVIOUR_CHECK");
        // Both keys are removed so that neither cached rules nor a recent fetch time can stop init
        // from asking the server.
        store.remove("SP_KEY_BEHAVIOUR_CHECK_REGULAR");
        store.remove("SP_KEY_LAST_FETCH_TIME");
        BehaviorChecker.init();
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until stored rules appear, since they are written later, not during init.
                return !store.getString("SP_KEY_BEHAVIOUR_CHECK_REGULAR").isEmpty();
            }
        });
        // The server keeps no rules for this game, so it hands back an empty set.
        assertEquals("{}", store.getString("SP_KEY_BEHAVIOUR_CHECK_REGULAR"));
        // A positive fetch time shows the fetch was recorded along with the rules.
        assertEquals(true, store.getLong("SP_KEY_LAST_FETCH_TIME") > 0);
    }
}
