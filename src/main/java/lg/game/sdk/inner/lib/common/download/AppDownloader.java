/*
 * Downloads a package over HTTP into a download folder under the app's files directory, reports
 * progress to an optional listener, and can open the system installer afterwards. startDownload
 * builds the file path and stores a Task in a static map by id; startTask later looks that Task up
 * and runs it on a new thread. The Task posts each listener call except onIdle to the main looper.
 * It reads the shared autoInstall flag only after the file is complete.
 */
package lg.game.sdk.inner.lib.common.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.union.game.sdk.core.provider.ProviderUriHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import sdk.internal.game.lib.impl.common.util.log.Logger;

/**
 * Downloads an app package over HTTP into the game's files and, when asked, opens the installer.
 * startDownload registers a task; startTask runs it. Listeners are told on the main thread.
 */
public class AppDownloader {
    private static final String TAG = "AppDownloader";
    /**
     * Guarded by the class lock, through the synchronized startDownload and the synchronized block
     * in startTask. Registering an id again replaces its task.
     */
    private static final Map<Long, Task> tasks = new HashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it is set on the caller's thread and read on the download thread.
     */
    private static volatile boolean autoInstall;

    /** The downloader works over HttpURLConnection, which every device has. */
    public static boolean isAvailable() {
        return true;
    }

    /**
     * Registers the download of url under id; fileName "" takes the url's last path part. The
     * listener, which may be null, is told the task is idle until startTask runs it.
     */
    public static synchronized void startDownload(Context context, long id, String url, String fileName,
                                                  boolean showLog, String version, DownloadListener listener) {
        if (TextUtils.isEmpty(fileName)) {
            // For example, a url ending in /files/game.apk gives "game.apk". A url with no path
            // gives id + ".apk", such as "42.apk".
            fileName = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(fileName)) {
                fileName = id + ".apk";
            }
        }
        File dir = new File(context.getFilesDir(), "download");
        // A version of "1.2" with "game.apk" gives "1.2_game.apk"; an empty version adds no
        // prefix.
        File file = new File(dir, (TextUtils.isEmpty(version) ? "" : version + "_") + fileName);
        Task task = new Task(context.getApplicationContext(), new DownloadInfo(id, url, file.getAbsolutePath()), listener, showLog);
        tasks.put(id, task);
        if (listener != null) {
            // Called directly on the caller's thread, not posted to the main looper like the
            // Task's calls.
            listener.onIdle();
        }
    }

    public static void setAutoInstall(Context context, boolean install) {
        autoInstall = install;
    }

    /**
     * Runs the download registered under id on its own thread. The other values name the app the
     * package is for; a task not registered is ignored.
     */
    public static void startTask(Context context, long id, long packageId, long startOffset, long endOffset,
                                 String md5, String packageName) {
        final Task task;
        synchronized (AppDownloader.class) {
            task = tasks.get(id);
        }
        if (task == null) {
            Logger.log(TAG, "no download registered for " + id);
            return;
        }
        // Each call starts a fresh thread for the registered task.
        new Thread(task, "lg-app-download").start();
    }

    static class Task implements Runnable {
        final Context context;
        final DownloadInfo info;
        final DownloadListener listener;
        final boolean showLog;

        Task(Context context, DownloadInfo info, DownloadListener listener, boolean showLog) {
            this.context = context;
            this.info = info;
            this.listener = listener;
            this.showLog = showLog;
        }

        @Override
        public void run() {
            tell(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadStart();
                }
            });
            HttpURLConnection conn = null;
            try {
                File file = new File(info.filePath);
                file.getParentFile().mkdirs();
                conn = (HttpURLConnection) new URL(info.url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                // Any status outside 200–299 fails: 404 / 100 is 4. The thrown IOException reaches
                // the catch and is reported through onDownloadFailed.
                if (conn.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                // This is -1 when the server sends no length. Percent then stays 0 for the whole
                // download.
                info.totalBytes = conn.getContentLength();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int n;
                int lastPercent = -1;
                try {
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        info.currentBytes += n;
                        // The counts are longs, so the product cannot overflow int. For example,
                        // 3,000,000 of 12,000,000 bytes gives 25.
                        final int percent = info.totalBytes > 0 ? (int) (info.currentBytes * 100 / info.totalBytes) : 0;
                        // Posts only when the whole percent changes, so a known length gives at
                        // most 101 progress calls.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            tell(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloadActive(info, percent);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (showLog) {
                    Logger.log(TAG, "downloaded " + info.url + " to " + info.filePath);
                }
                tell(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFinished(info);
                    }
                });
                // The finished callback is only posted by this point, so the install can start
                // before the listener has run.
                if (autoInstall) {
                    install(file);
                }
            } catch (Exception e) {
                Logger.log(TAG, "download failed " + info.url + ": " + e);
                tell(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed(info);
                    }
                });
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        private void install(File file) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(ProviderUriHelper.getUriForFile(context, file), "application/vnd.android.package-archive");
                // NEW_TASK is required because the context is the application context, not an
                // activity. The read grant lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.log(TAG, "no installer: " + e);
            }
        }

        private void tell(Runnable r) {
            // With no listener, nothing is posted, so the posted Runnables never dereference a
            // null listener.
            if (listener != null) {
                main.post(r);
            }
        }
    }
}
