/*
 * Binder stub the host calls with splash-ad events: only reportResult does anything, passing code
 * and message to AdServiceImpl, while detail and pair reports are dropped.
 */
package game.ad.client.remote.binder;

import game.ad.client.AdServiceImpl;
import game.ad.client.ChapterAd;

/**
 * Receives the host's splash ad events (reportResult: code, message).
 */
public class SplashBinder extends ChapterAd.Stub
{
    @Override
    public void reportDetail(int event, long time, boolean success, float duration, double reward, String trackId)
    {
    }

    @Override
    public void reportResult(int result, String message)
    {
        AdServiceImpl.getInstance().postSplashResult(result, message);
    }

    @Override
    public void reportPair(int code, String message, String requestId)
    {
    }
}
