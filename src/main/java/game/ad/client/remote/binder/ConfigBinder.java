package game.ad.client.remote.binder;

import game.ad.client.AdServiceImpl;
import game.ad.client.ChapterAd;

/**
 * Receives the host's answers to the ad config request (reportPair: code, message, config) and to
 * a reward ad (reportResult: code, message).
 */
public class ConfigBinder extends ChapterAd.Stub
{
    /**
     * Detail events are ignored by this binder.
     */
    @Override
    public void reportDetail(int event, long time, boolean success, float duration, double reward, String trackId)
    {
    }

    @Override
    public void reportResult(int result, String message)
    {
        AdServiceImpl.getInstance().postAdResult(result, message);
    }

    /**
     * The third argument is the ad config text. It is passed on with the code and message.
     */
    @Override
    public void reportPair(int code, String message, String adConfig)
    {
        AdServiceImpl.getInstance().postAdInfo(code, message, adConfig);
    }
}
