/*
 * Collects check-tool events in one in-memory list and tells registered observers about each
 * addition, removal, reset and dispose. Error, warning, guide and message calls all wrap their
 * input in a BehaviourEvent and go through addEvent, which moves the work to the main thread
 * before touching the list. A warning whose id was dismissed earlier is dropped on the way in,
 * using the flag that dismissEvent writes to the behaviour_check preference store. The singleton
 * seeds three introductory events when it is first built and again on every reset.
 */
package behaviour.check;

import android.os.Looper;
import android.text.TextUtils;

import sdk.internal.game.lib.impl.common.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import sdk.game.lib.base.module.feature.support.debug.behaviour.check.callback.BehaviourCheckCallback;
import lib.sdk.impl.shared.core.base.module.debug.check.behaviour.observer.BehaviourCheckObserver;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.BehaviourEvent;
import behaviour.check.model.CheckModule;
import sdk.meta.SdkVersions;
import sdk.common.utils.ThreadUtils;

/**
 * @描述 检测工具的处理类，收集：{@link BehaviourEvent}
 */

class BehaviourCheckManager implements BehaviourCheckCallback {

    /**
     * Plain ArrayLists with no synchronization: events are added and removed on the main thread
     * (addEvent and removeEvent hand a call from another thread to it), and an observer that adds
     * or removes observers during a callback would break the iteration.
     */
    private List<BehaviourCheckObserver> observers = new ArrayList<>();
    private List<BehaviourEvent> events = new ArrayList<>();

    /**
     * The first getInstance call runs this seeding; if that call is off the main thread, the three
     * events are posted to the main thread rather than added at once.
     */
    private BehaviourCheckManager() {
        logInitInfo();
    }

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once.
     */
    private static class ManagerHolder {
        private static final BehaviourCheckManager INSTANCE = new BehaviourCheckManager();
    }

    public static BehaviourCheckManager getInstance() {
        return ManagerHolder.INSTANCE;
    }


    /**
     * Adds a guide, then the version message, then the component list, in that order; reset calls
     * this again after clearing the list.
     */
    private void logInitInfo() {
        addGuide(CheckModule.INIT, "欢迎使用检测工具，点击【打开详情】发现更多功能。");
        addMessage(CheckModule.INIT, "当前SDK版本：1451");
        addMessage(CheckModule.INIT, buildComponentList());
    }

    /**
     * The core line is always present and each optional line is added only when SdkVersions
     * reports that module, e.g. with only ads available the result is the heading, the core line
     * and the ad line, each ending in a newline.
     */
    private String buildComponentList() {

        StringBuilder sb = new StringBuilder();
        sb.append("您已接入以下组件：\n");
        sb.append(" ⊙ 核心组件\n");
        if (SdkVersions.isAdModuleAvailable()) {
            sb.append(" ⊙ 广告组件\n");
        }
        if (SdkVersions.isPayModuleAvailable()) {
            sb.append(" ⊙ 支付组件\n");
        }
        if (SdkVersions.isBuyoutModuleAvailable()) {
            sb.append(" ⊙ 买断制组件\n");
        }
        if (SdkVersions.isAccountModuleAvailable()) {
            sb.append(" ⊙ 账户组件");
        }
        return sb.toString();

    }

    @Override
    public void addError(BehaviourCheckError error) {
        // A null error is ignored here; ofError would also return null, which addEvent drops.
        if (error == null) {
            return;
        }

        BehaviourEvent errorEvent = BehaviourEvent.ofError(error);
        addEvent(errorEvent);

    }

    @Override
    public void addWarning(BehaviourCheckError warning) {
        if (warning == null) {
            return;
        }

        BehaviourEvent warningEvent = BehaviourEvent.ofWarning(warning);
        addEvent(warningEvent);

    }

    @Override
    public void addGuide(CheckModule module, String guide) {
        addEvent(BehaviourEvent.ofGuide(module, guide));
    }

    @Override
    public void addMessage(CheckModule module, String message) {
        addEvent(BehaviourEvent.ofNormal(module, message));
    }

    @Override
    public void addEvent(final BehaviourEvent event) {
        if (event == null) {
            return;
        }
        // Off the main thread the call posts itself with the same event and returns; the posted
        // run passes this check and continues below.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    addEvent(event);
                }
            });
            return;
        }

        // Only WARNING events consult the dismissal flag, keyed by the event id; errors, guides
        // and messages are added even if their id was dismissed.
        if (event.level == BehaviourEvent.EventLevel.WARNING) {
            final boolean dismissed = PreferenceStore.get("behaviour_check").getBoolean(event.id, false);
            if (dismissed) {
                return;
            }
        }

        events.add(event);
        
        // Observers run after the event is in the list, so getAll inside onEventAdded already
        // includes it.
        for (BehaviourCheckObserver o : observers) {
            o.onEventAdded(event);
        }

    }

    @Override
    public void removeEvent(final String eventId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    removeEvent(eventId);
                }
            });
            return;
        }
        // With an empty id or an empty list nothing is removed and no observer is told; otherwise
        // only the first matching event is removed, and observers get onEventRemoved even when no
        // event matched.
        if (!TextUtils.isEmpty(eventId) && events != null && events.size() > 0) {

            for (BehaviourEvent e : events) {
                if (eventId.equals(e.id)) {
                    // The break right after remove stops the for-each before it steps over the
                    // changed list.
                    events.remove(e);
                    break;
                }
            }

            for (BehaviourCheckObserver o : observers) {
                o.onEventRemoved(eventId);
            }

        }
    }

    @Override
    public List<BehaviourEvent> getErrors() {

        // Keeps every event that carries an error object, which covers both ERROR and WARNING
        // levels, in a new list.
        List<BehaviourEvent> errors = new ArrayList<>();
        for (BehaviourEvent e : events) {
            if (e.error != null) {
                errors.add(e);
            }
        }

        return errors;
    }

    @Override
    public List<BehaviourEvent> getAll() {
        // Returns the live backing list, so the caller sees later additions and removals.
        return events;
    }

    @Override
    public void addObserver(BehaviourCheckObserver o) {
        // ArrayList allows duplicates: adding one observer twice gives it two callbacks, and one
        // removeObserver drops only the first copy.
        observers.add(o);
    }

    @Override
    public void removeObserver(BehaviourCheckObserver o) {
        observers.remove(o);
    }

    @Override
    public void dispose() {
        // Only notifies observers; events and observers stay registered.
        for (BehaviourCheckObserver o : observers) {
            o.onDispose();
        }
    }

    @Override
    public void reset() {
        // Observers get onReset with the list empty, then onEventAdded for each re-seeded
        // introductory event.
        events.clear();
        for (BehaviourCheckObserver o : observers) {
            o.onReset();
        }
        logInitInfo();
    }

    @Override
    public void dismissEvent(String eventId) {
        // The dismissal flag is written before removal, so a later WARNING with this id is dropped
        // in addEvent; the flag is written whenever the list is non-empty, even if no event
        // matches.
        if (!TextUtils.isEmpty(eventId) && events != null && events.size() > 0) {

            preserveEventDismiss(eventId);

            for (BehaviourEvent e : events) {
                if (eventId.equals(e.id)) {
                    events.remove(e);
                    break;
                }
            }

            for (BehaviourCheckObserver o : observers) {
                o.onEventRemoved(eventId);
            }

        }
    }

    /**
     * Stores true under the event id; addEvent reads it with false as the default.
     */
    private void preserveEventDismiss(String eventId) {
        PreferenceStore.get("behaviour_check").putBoolean(eventId, true);
    }

}
