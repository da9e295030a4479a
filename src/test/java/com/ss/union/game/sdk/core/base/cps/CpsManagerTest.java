/*
 * Checks CpsManager's answers against the lg-cps-sdk-services.json in the test assets. An unknown
 * key gives null from getParam, while replaceParam throws a RuntimeException for it.
 */
package com.ss.union.game.sdk.core.base.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.internal.game.lib.impl.common.util.AppContext;

/**
 * CpsManager reads lg-cps-sdk-services.json from the assets and answers from it.
 */
@RunWith(RobolectricTestRunner.class)
public class CpsManagerTest {

    @Test
    public void readsAssetAndAnswersParams() {
        // getInstance reads the asset through AppContext, so the Application has to be set before
        // the first call.
        AppContext.set(RuntimeEnvironment.getApplication());
        CpsManager cps = CpsManager.getInstance();
        assertTrue(cps.isLoaded());
        assertFalse(cps.isSimpleCps());
        assertTrue(cps.isPushEnabled());
        assertEquals("default", cps.getParam("cps_channel"));
        assertNull(cps.getParam("no_such_param"));
        assertEquals("default", cps.replaceParam("push_channel"));
        // A replacement the config lacks is an error, not an empty value.
        try {
            cps.replaceParam("no_such_param");
            // fail() throws an AssertionError, which is not a RuntimeException, so the catch below
            // does not swallow it when no exception was thrown.
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
