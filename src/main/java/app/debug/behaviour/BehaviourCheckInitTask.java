/*
 * Main-thread runnable, posted by BehaviourCheck.enable, that starts blocked-class registration.
 */
package app.debug.behaviour;

class BehaviourCheckInitTask implements Runnable{

    @Override
    public void run() {
        BehaviourCheck.registerBlockedClasses();
    }
}
