/*
 * Releases AdManager's show lock; showBanner posts it one second after starting.
 */
package game.ad.client;

final class ReleaseLockTask implements Runnable {

    ReleaseLockTask() {
    }

    @Override
    public void run() {
        AdManager.onShowFinished();
    }
}
