/*
 * Callbacks for one download. AppDownloader calls onIdle on registration, then start, progress,
 * and finally finished or failed.
 */
package lg.game.sdk.inner.lib.common.download;

/**
 * Told a download's progress, on the main thread.
 */
public interface DownloadListener {
    void onIdle();

    void onDownloadStart();

    void onDownloadActive(DownloadInfo info, int percent);

    void onDownloadPaused(DownloadInfo info, int percent);

    void onDownloadFailed(DownloadInfo info);

    void onDownloadFinished(DownloadInfo info);

    void onInstalled(DownloadInfo info);
}
