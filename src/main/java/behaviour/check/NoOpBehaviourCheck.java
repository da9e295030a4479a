/*
 * Stands in for the collecting manager when the provider finds the behaviour-check flag off. Every
 * add, remove, observer, dismiss, reset and dispose call returns without doing anything, so events
 * and observers passed in are neither kept nor called back. The two query methods each return a
 * new empty ArrayList, letting callers iterate or even modify the result without affecting
 * anything shared.
 */
package behaviour.check;

import java.util.ArrayList;
import java.util.List;

import sdk.game.lib.base.module.feature.support.debug.behaviour.check.callback.BehaviourCheckCallback;
import lib.sdk.impl.shared.core.base.module.debug.check.behaviour.observer.BehaviourCheckObserver;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.BehaviourEvent;
import behaviour.check.model.CheckModule;

/**
 * @描述 检测开关关闭时，由provider分配该实例。
 */

class NoOpBehaviourCheck implements BehaviourCheckCallback {

    /**
     * Private so the holder's single instance is the only one.
     */
    private NoOpBehaviourCheck() {
    }

    private static class NoOpHolder {
        /**
         * Created lazily on the first getInstance call, as with the manager's holder.
         */
        private static final NoOpBehaviourCheck INSTANCE = new NoOpBehaviourCheck();
    }

    public static NoOpBehaviourCheck getInstance() {
        return NoOpHolder.INSTANCE;
    }

    @Override
    public void addWarning(BehaviourCheckError error) {

    }

    @Override
    public void addMessage(CheckModule module, String message) {

    }

    @Override
    public void addEvent(BehaviourEvent event) {

    }

    @Override
    public void removeObserver(BehaviourCheckObserver observer) {

    }

    /**
     * A new list per call, so no caller can change what another caller receives.
     */
    @Override
    public List<BehaviourEvent> getErrors() {
        return new ArrayList<>();
    }

    @Override
    public void removeEvent(String eventId) {

    }

    @Override
    public void addError(BehaviourCheckError error) {

    }

    @Override
    public void addObserver(BehaviourCheckObserver observer) {

    }

    @Override
    public void addGuide(CheckModule module, String message) {

    }

    @Override
    public List<BehaviourEvent> getAll() {
        return new ArrayList<>();
    }

    @Override
    public void dismissEvent(String eventId) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void dispose() {

    }
}
