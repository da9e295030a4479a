/*
 * Callback through which ad requests report a result code and message.
 */
package game.ad.client;

public interface AdResultListener
{
    void onAdResult(int code, String msg);
}
