package lg.game.sdk.inner.lib.common.download;

/**
 * One download's state as its listener is told it.
 */
public class DownloadInfo {
    public final long id;
    public final String url;
    public final String filePath;
    /**
     * Written by the download thread and read on the main thread, hence volatile.
     */
    public volatile long totalBytes;
    public volatile long currentBytes;

    public DownloadInfo(long id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }
}
