package game.ad.client.remote.binder;

import android.util.Log;

import game.ad.client.ChapterAd;

/**
 * Receives the host's preload result (reportResult: code, message); a preload has no listener, so
 * the result is only logged.
 */
public class PreloadBinder extends ChapterAd.Stub
{
    /**
     * Detail and pair reports are ignored; a preload answers with reportResult alone.
     */
    @Override
    public void reportDetail(int event, long time, boolean success, float duration, double reward, String trackId)
    {
    }

    @Override
    public void reportResult(int result, String message)
    {
        Log.i("摸摸鱼广告", "preloadAd result code = " + result + " msg = " + message);
    }

    @Override
    public void reportPair(int code, String message, String requestId)
    {
    }
}
