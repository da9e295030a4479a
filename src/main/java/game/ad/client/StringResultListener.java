/*
 * Callback that delivers a single string result.
 */
package game.ad.client;

public interface StringResultListener
{
    void onStringResult(String result);
}
