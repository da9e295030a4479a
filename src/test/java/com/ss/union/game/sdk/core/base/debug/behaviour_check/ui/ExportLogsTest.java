/*
 * Drives the export button of the behaviour-check panel inside a floating window over a
 * Robolectric activity, and checks both outcomes. setUp turns the DanJuanEnv virtualMachine flag
 * off and keeps its old value for tearDown, then shows the panel. Each test clicks export through
 * clickExport. With storage granted, the test waits for the export-done dialog, presses its
 * positive button and follows the share intent's content URI to the zip, which it unpacks and
 * decrypts. Without the grant, it answers the permission fragment with denials and expects a toast
 * and no dialog.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.FragmentDialog;
import com.ss.union.game.sdk.common.ui.floatview.FloatWindow;
import com.ss.union.game.sdk.common.ui.floatview.FloatWindowManager;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

import app.debug.DebugTests;
import demo.game.SdkTestSupport;
import internal.shared.base.lib.impl.common.utils.CryptoUtils;
import sdk.meta.DanJuanEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The panel's export writes the zip of logs and params and shares it; without the storage
 * permission it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportLogsTest {
    private Activity game;

    /**
     * Value the static virtualMachine flag had before setUp. tearDown writes it back so later
     * tests see the environment they started with.
     */
    private boolean wasVirtual;

    @Before
    public void setUp() throws Exception {
        // On a real device, not in the DanJuan virtual environment (where export only shows the path).
        wasVirtual = (Boolean) SdkTestSupport.getStatic(DanJuanEnv.class, "virtualMachine");
        // This must run before DebugTests.setUp and before the panel is shown, so the export takes
        // the on-device path.
        SdkTestSupport.setStatic(DanJuanEnv.class, "virtualMachine", false);
        DebugTests.setUp();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The float window hosts BCSplitFragment, and clickExport looks for the export view inside
        // that window.
        FloatWindowManager.getInstance().show(new FloatWindow(game, BCSplitFragment.class));
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.setStatic(DanJuanEnv.class, "virtualMachine", wasVirtual);
        DebugTests.tearDown();
    }

    private void clickExport() {
        // The button is looked up by resource name at run time. If the id is renamed,
        // getIdentifier yields 0, no view is found and the click fails.
        DetectionPanelTest.windowOver(game).findViewById(
                game.getResources().getIdentifier("lg_behaviour_check_view_export", "id", game.getPackageName())).performClick();
    }

    /** The "export done" message among the SDK dialogs over the game, or null. */
    private StandardFragmentDialog exportDoneDialog() {
        // Dialog fragments committed by the export may still be pending. Running them now lets
        // getFragments list them.
        game.getFragmentManager().executePendingTransactions();
        for (Fragment fragment : game.getFragmentManager().getFragments()) {
            if (fragment instanceof FragmentDialog) {
                for (Fragment screen : fragment.getChildFragmentManager().getFragments()) {
                    // SDK screens sit in the child fragment manager of each FragmentDialog. A
                    // screen with no view is not yet inflated, so its title cannot be read and it
                    // is skipped.
                    if (screen instanceof StandardFragmentDialog && screen.getView() != null) {
                        TextView title = (TextView) ((StandardFragmentDialog) screen).findViewById("lg_standard_dialog_title");
                        if ("日志导出成功".equals(title.getText().toString())) {
                            return (StandardFragmentDialog) screen;
                        }
                    }
                }
            }
        }
        // Returns null when no matching dialog is shown. The waiting loop keeps polling on null,
        // and the denial test expects it.
        return null;
    }

    @Test
    public void exportWritesZipAndShares() throws Exception {
        // Both storage permissions are granted up front, so the export does not stop to ask for
        // them.
        shadowOf(game.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        clickExport();
        // A one-element array lets the anonymous Callable pass the found dialog out. waitFor keeps
        // calling it until it returns true.
        final StandardFragmentDialog[] dialog = new StandardFragmentDialog[1];
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                dialog[0] = exportDoneDialog();
                return dialog[0] != null;
            }
        });
        StandardFragmentDialog done = dialog[0];
        View share = done.findViewById("lg_standard_dialog_positive");
        share.performClick();
        // Runs the main looper so the activity start posted by the share click is recorded before
        // the test reads it.
        ShadowLooper.idleMainLooper();

        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("application/zip", intent.getType());
        // The receiving app must be granted read permission on the URI, or it could not open the
        // shared zip.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(game.getPackageName() + ".lg.file.provider", uri.getAuthority());

        Cursor cursor = game.getContentResolver().query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // The URI path is used as a file path, and the provider's display name must equal that
        // file's name.
        File file = new File(uri.getPath());
        assertEquals(file.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        cursor.close();

        // The zip holds the key and the encrypted report of params, error logs and log lines.
        ZipInputStream zip = new ZipInputStream(new FileInputStream(file));
        // Only the first entry is read. read returns -1 at the end of the entry, which ends the
        // loop.
        assertNotNull(zip.getNextEntry());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = zip.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        zip.close();
        String content = out.toString("UTF-8");
        // The first 32 characters are the key, passed as decrypt's second argument, and the rest
        // is the encrypted JSON report. For a 100-character entry, characters 0–31 are the key and
        // 32–99 the ciphertext.
        JSONObject report = new JSONObject(CryptoUtils.decrypt(content.substring(32), content.substring(0, 32)));
        assertTrue(report.has("appParams") && report.has("sdkParams") && report.has("logs"));
        assertTrue(report.getJSONArray("sdkParams").length() > 0);
    }

    @Test
    public void refusedStoragePermissionShowsToast() {
        // This test grants no permission, so the export asks for storage through a fragment tagged
        // lg_permission_fragment.
        clickExport();
        ShadowLooper.idleMainLooper();
        game.getFragmentManager().executePendingTransactions();
        Fragment request = game.getFragmentManager().findFragmentByTag("lg_permission_fragment");
        assertNotNull(request);
        // Answers that request with both permissions denied, as the system would after the user
        // refuses.
        request.onRequestPermissionsResult(0x4C47,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // The toast says storage permission is needed. exportDoneDialog returning null shows that
        // no zip was offered for sharing.
        assertEquals("信息导出需要存储权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, exportDoneDialog());
    }
}
