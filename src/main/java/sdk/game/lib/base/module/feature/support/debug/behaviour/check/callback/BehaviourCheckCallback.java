/*
 * Declares the contract of a check collector: errors and warnings arrive as BehaviourCheckError,
 * guides and messages as text tied to a CheckModule, and events can be added, or removed and
 * dismissed by id. getErrors and getAll both answer with BehaviourEvent lists, and observers are
 * attached by reference.
 */
package sdk.game.lib.base.module.feature.support.debug.behaviour.check.callback;

import java.util.List;

import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.BehaviourEvent;
import behaviour.check.model.CheckModule;
import lib.sdk.impl.shared.core.base.module.debug.check.behaviour.observer.BehaviourCheckObserver;

/**
 * The detection tool: collects errors, warnings, guides and messages and tells its observers.
 */
public interface BehaviourCheckCallback {

    void addError(BehaviourCheckError error);

    void addWarning(BehaviourCheckError warning);

    void addGuide(CheckModule module, String guide);

    void addMessage(CheckModule module, String message);

    void addEvent(BehaviourEvent event);

    void removeEvent(String eventId);

    List<BehaviourEvent> getErrors();

    List<BehaviourEvent> getAll();

    void addObserver(BehaviourCheckObserver observer);

    void removeObserver(BehaviourCheckObserver observer);

    void dispose();

    void reset();

    void dismissEvent(String eventId);
}
