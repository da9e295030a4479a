package lib.sdk.impl.shared.core.base.module.debug.check.behaviour.observer;

import behaviour.check.model.BehaviourEvent;

/**
 * Told by the detection tool when its event list changes.
 */
public interface BehaviourCheckObserver {

    void onEventAdded(BehaviourEvent event);

    /**
     * Removal is by event id, not by the event object.
     */
    void onEventRemoved(String eventId);

    void onReset();

    void onDispose();
}
