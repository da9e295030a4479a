package sdk.behavior;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.debug.DebugTests;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import stubs.backend.BackendServer;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.CheckModule;
import behaviour.check.model.CheckType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules lookup: server rules before the bundled VBDError.json; exact code, then code_detail,
 * then the module's default; texts the caller gives win.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviourRulesTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // With the flag off no errors are made at all (see the last test), so each test turns it
        // on first.
        DebugTests.flags(true);
        // Fetched today already: init reads the rules without asking the server.
        PreferenceStore.get("SP_NAME_BEHAVIOUR_CHECK").put("SP_KEY_LAST_FETCH_TIME", System.currentTimeMillis());
        BehaviorChecker.saveRegular("");
        BehaviorChecker.init();
    }

    @After
    public void tearDown() throws Exception {
        BehaviorChecker.saveRegular("");
        DebugTests.flags(false);
        BackendServer.stop();
    }

    @Test
    public void bundledRulesByCodeThenDefault() {
        BehaviourCheckError known = BehaviourCheckError.InitErrorFactory.initParamError("2001003");
        assertEquals("AndroidManifest中未配置lg_app_channel", known.detail);
        assertEquals("请在application节点下添加meta-data：lg_app_channel", known.solution);
        // Only the scheme of the doc link is checked, so the bundled text can change.
        assertTrue(known.doc.startsWith("https://"));
        assertFalse(known.fallback);

        // 2001999 has no entry, so the module's default detail is used and fallback is set.
        BehaviourCheckError unknown = BehaviourCheckError.InitErrorFactory.initParamError("2001999");
        assertTrue(unknown.fallback);
        assertEquals("初始化参数错误", unknown.detail);

        // A detail given by the caller wins over the rules; the solution still comes from them.
        BehaviourCheckError given = BehaviourCheckError.AdErrorFactory.adApiErrorDetailed("402", "no watch ad", "", "");
        // The code is the factory's 3002001, not 402. The two texts passed are joined with an
        // underscore to make the detail.
        assertEquals("3002001", given.code);
        assertEquals("402_no watch ad", given.detail);
        assertEquals("属于正常情况，用户提前关闭了激励视频，请勿发放奖励", given.solution);
        // Detail and solution both given: no lookup at all.
        BehaviourCheckError full = BehaviourCheckError.InitErrorFactory.initModuleErrorDetailed("5001010", "d", "s", "");
        assertEquals("s", full.solution);
        assertFalse(full.fallback);
    }

    @Test
    public void serverRulesComeFirstAndCodeDetailKeys() {
        // Server rules are keyed by check type, then the module's name, then the code.
        BehaviorChecker.saveRegular("{\"param\":{\"初始化\":{"
                + "\"2001011\":{\"error\":\"server text\",\"guide\":\"server guide\"},"
                + "\"7001_extra\":{\"error\":\"by code and detail\",\"guide\":\"g\"}}}}");
        assertEquals("server text",
                BehaviourCheckError.create(CheckType.PARAM, CheckModule.INIT, "2001011", "").detail);
        // Not in the server rules: the bundled rules answer.
        assertEquals("AndroidManifest中未配置lg_app_name",
                BehaviourCheckError.create(CheckType.PARAM, CheckModule.INIT, "2001002", "").detail);
        // No entry for the code: code_detail is the key, and the given detail stays.
        BehaviourCheckError byDetail = BehaviourCheckError.create(CheckType.PARAM, CheckModule.INIT, "7001", "extra");
        // 7001 has no entry, so the "7001_extra" key is found. It supplies the solution, while the
        // caller's detail is kept.
        assertEquals("extra", byDetail.detail);
        assertEquals("g", byDetail.solution);
        assertFalse(byDetail.fallback);
    }

    @Test
    public void nothingIsMadeWhileTheFlagIsOff() throws Exception {
        DebugTests.flags(false);
        // While the flag is off the factories return null, so callers must handle null.
        assertNull(BehaviourCheckError.InitErrorFactory.initParamError("2001001"));
    }
}
