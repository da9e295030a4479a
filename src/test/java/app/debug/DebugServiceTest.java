/*
 * Exercises the IDebugService that VGameCore hands out: the version string, the version screen and
 * the background music. setUp starts BackendServer and switches the behaviour-check and sandbox
 * meta-data off through DebugTests.flags. tearDown puts SdkInitializer's static initSucceeded back
 * to false and stops the server. The version test calls showSdkVersion twice: on a plain Activity
 * after SdkTestSupport.freshProcess, where no dialog appears, and after SdkTestSupport.startGame,
 * where the dialog holds an SdkVersionFragment. The music test reads the player's private
 * mediaPlayer field by reflection to check what it is doing.
 */
package app.debug;

import android.app.Activity;
import android.app.Fragment;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.FragmentDialog;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import demo.game.SdkTestSupport;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The debug service gives the SDK version, shows the version screen once init has
 * succeeded, and plays and stops the looping music.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugServiceTest {
    /**
     * JUnit builds a new test instance for each test method, so the service is fetched once per
     * test.
     */
    private final IDebugService service = VGameCore.getDebugService();

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        DebugTests.flags(false);
    }

    @After
    public void tearDown() throws Exception {
        // Static fields outlive a single test in the same JVM, so the flag is reset by reflection.
        SdkTestSupport.setStatic(SdkInitializer.class, "initSucceeded", false);
        BackendServer.stop();
    }

    @Test
    public void versionAndVersionScreen() throws Exception {
        assertEquals("1451", service.getSdkVersion());
        SdkTestSupport.freshProcess();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // Before startGame the call shows nothing: once the main looper's queued tasks have run,
        // no fragment carries the dialog tag.
        service.showSdkVersion();
        ShadowLooper.idleMainLooper();
        assertNull(game.getFragmentManager().findFragmentByTag("lg_fragment_dialog"));

        game = SdkTestSupport.startGame();
        service.showSdkVersion();
        ShadowLooper.idleMainLooper();
        // Queued fragment transactions are committed now, so findFragmentByTag can see the dialog.
        game.getFragmentManager().executePendingTransactions();
        FragmentDialog dialog = (FragmentDialog) game.getFragmentManager().findFragmentByTag("lg_fragment_dialog");
        // The version screen sits in the dialog's own child fragment manager, not in the
        // Activity's.
        Fragment screen = dialog.getChildFragmentManager().getFragments().get(0);
        assertTrue(screen instanceof SdkVersionFragment);
        TextView text = (TextView) ((SdkVersionFragment) screen).findViewById("lg_sdk_version_text");
        // The screen shows the dotted form of the version that getSdkVersion returns without dots.
        assertTrue(text.getText().toString().contains("1.4.5.1"));
    }

    @Test
    public void musicPlaysLoopingAndStops() throws Exception {
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. This
        // provider gives every source a duration of 2000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(2000, 0);
            }
        });
        service.playBackgroundMusic();
        // The main looper's queued tasks are run, so any start that was posted has happened before
        // the checks.
        ShadowLooper.idleMainLooper();
        MusicPlayerManager music = MusicPlayerManager.getInstance();
        assertEquals("music_suwei.mp3", music.player.getPath());
        // music.player wraps the MediaPlayer in a private field, which is read by reflection to
        // check the playing and looping state.
        Field field = music.player.getClass().getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer mediaPlayer = (MediaPlayer) field.get(music.player);
        assertTrue(mediaPlayer.isPlaying());
        assertTrue(mediaPlayer.isLooping());

        // Asked again while playing: the same player goes on.
        service.playBackgroundMusic();
        // MediaPlayer does not override equals, so this compares identity: replacing the
        // MediaPlayer with a new one would fail the check.
        assertEquals(mediaPlayer, field.get(music.player));

        service.stopBackgroundMusic();
        // Stopping drops the manager's player reference and releases the MediaPlayer, which
        // Robolectric reports as the END state.
        assertNull(music.player);
        assertEquals(ShadowMediaPlayer.State.END, org.robolectric.Shadows.shadowOf(mediaPlayer).getState());
    }
}
