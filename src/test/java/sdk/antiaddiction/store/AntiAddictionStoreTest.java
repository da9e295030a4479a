/*
 * Exercises AntiAddictionStore's AccountStore and DeviceStore against one preference file, which
 * setUp clears after pointing AppContext at the test's Application. Each test saves records built
 * by info and reads them back through getRemainTime, getServerTime, load and markTriggered. The
 * expected rules are as follows. The two stores keep separate records. markTriggered makes
 * getRemainTime read zero, while load still returns the saved time. A mark applies only while the
 * saved id and day still match. Reading turns negative time into zero and falls back to the clock
 * when the server time is zero.
 */
package sdk.antiaddiction.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;

/**
 * The anti-addiction time rules: remaining time is kept per account and per device, a missing
 * time reads as none left, and a trigger mark zeroes the time for that id on that day only.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionStoreTest {
    // 2024-05-01 12:00 and the next day, in seconds
    private static final long DAY_ONE = 1714564800L;
    /**
     * 86400 s is one day, so DAY_TWO falls on the following day for the trigger mark's day check.
     */
    private static final long DAY_TWO = DAY_ONE + 86400L;

    @Before
    public void setUp() {
        // The store reaches preferences through AppContext, and each test has a new Application,
        // so it is set again here.
        AppContext.set(RuntimeEnvironment.getApplication());
        // Both stores and their marks live in this one file, so clearing it leaves nothing saved
        // from an earlier test.
        PreferenceStore.get("lg_game_anti_addiction").clear();
    }

    @Test
    public void accountAndDeviceTimesAreKeptApart() {
        // Nothing saved yet reads as zero time left, not as an error.
        assertEquals(0, AntiAddictionStore.AccountStore.getRemainTime());
        AntiAddictionStore.AccountStore.save(info("user-1", 1800, DAY_ONE));
        AntiAddictionStore.DeviceStore.save(info("device-1", 600, DAY_ONE));
        assertEquals(1800, AntiAddictionStore.AccountStore.getRemainTime());
        assertEquals(600, AntiAddictionStore.DeviceStore.getRemainTime());
        assertEquals("device-1", AntiAddictionStore.DeviceStore.load().accountId);
        assertEquals(DAY_ONE, AntiAddictionStore.AccountStore.getServerTime());
        assertTrue(AntiAddictionStore.AccountStore.isHoliday());
    }

    @Test
    public void triggerMarkZeroesTimeForThatIdAndDayOnly() {
        AntiAddictionStore.AccountStore.save(info("user-1", 1800, DAY_ONE));
        AntiAddictionStore.AccountStore.markTriggered();
        assertEquals(0, AntiAddictionStore.AccountStore.getRemainTime());
        // The saved fields themselves are kept.
        assertEquals(1800, AntiAddictionStore.AccountStore.load().remainTime);

        // Another account on the same day has its own time.
        AntiAddictionStore.AccountStore.save(info("user-2", 900, DAY_ONE));
        // Saving user-2 changes the id, so user-1's mark no longer matches and the saved 900 is
        // read.
        assertEquals(900, AntiAddictionStore.AccountStore.getRemainTime());

        // The same account on the next day starts again.
        AntiAddictionStore.AccountStore.save(info("user-1", 1200, DAY_TWO));
        // Same id as the mark, but DAY_TWO is a different day, so the mark no longer applies.
        assertEquals(1200, AntiAddictionStore.AccountStore.getRemainTime());
    }

    @Test
    public void markingOneStoreKeepsTheOthersValues() {
        AntiAddictionInfo device = info("device-1", 3600, DAY_ONE);
        // Set so the test can show that marking the account store leaves this field in the device
        // record alone.
        device.minorLimit = true;
        AntiAddictionStore.DeviceStore.save(device);
        AntiAddictionStore.AccountStore.save(info("user-1", 1800, DAY_ONE));
        AntiAddictionStore.AccountStore.markTriggered();
        assertEquals(0, AntiAddictionStore.AccountStore.getRemainTime());
        assertEquals(3600, AntiAddictionStore.DeviceStore.getRemainTime());
        assertEquals("device-1", AntiAddictionStore.DeviceStore.load().accountId);
        assertTrue(AntiAddictionStore.DeviceStore.load().minorLimit);

        // The reverse case: marking the device store must leave the account record's fields
        // unchanged.
        AntiAddictionStore.DeviceStore.markTriggered();
        assertEquals(1800, AntiAddictionStore.AccountStore.load().remainTime);
        assertEquals("user-1", AntiAddictionStore.AccountStore.load().accountId);
    }

    @Test
    public void negativeTimeReadsAsNoneAndMissingServerTimeUsesClock() {
        // A server time of 0 counts as missing.
        AntiAddictionStore.DeviceStore.save(info("device-1", -5, 0));
        assertEquals(0, AntiAddictionStore.DeviceStore.getRemainTime());
        long now = System.currentTimeMillis() / 1000L;
        // Allows two seconds between the store's clock read and this one.
        assertTrue(Math.abs(AntiAddictionStore.DeviceStore.getServerTime() - now) <= 2);
    }

    private static AntiAddictionInfo info(String id, int remain, long serverTime) {
        AntiAddictionInfo info = new AntiAddictionInfo();
        info.accountId = id;
        info.remainTime = remain;
        // Every record is marked as a holiday, which is what the isHoliday read in the first test
        // expects.
        info.holiday = true;
        info.serverTime = serverTime;
        return info;
    }
}
