/*
 * Callback that reports the init outcome; code 0 means the config was accepted.
 */
package game.ad.client;

public interface InitResultListener
{
    void onInitResult(int code, String msg);
}
