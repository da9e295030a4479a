/*
 * Describes one item in the check tool's event list: its module, level, text, optional error,
 * creation time and an id. The four factories set the level; warning and error events take their
 * module from the error and carry an empty message. The id is built from the module label plus the
 * message, or plus the error code and detail. It is what removal, dismissal and the
 * dismissed-warning filter match on. toJson and toJsonArray turn events into org.json objects.
 */
package behaviour.check.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @描述 由检测工具传递的信息实体。
 */

public class BehaviourEvent {

    public final CheckModule module;
    public final EventLevel level;
    public final String message;
    public final BehaviourCheckError error;
    public final long timestamp;

    /**
     * E.g. an INIT message "hi" gives "初始化hi"; an AD error with code "1" and detail "d" gives
     * "广告1d". Equal inputs give equal ids, so one dismissal covers every such warning.
     */
    public final String id;

    public static BehaviourEvent ofNormal(CheckModule module, String message) {
        return new BehaviourEvent(module, EventLevel.NORMAL, message, null);
    }

    public static BehaviourEvent ofGuide(CheckModule module, String guide) {
        return new BehaviourEvent(module, EventLevel.GUIDE, guide, null);
    }

    /**
     * Null in gives null out; addEvent then drops it.
     */
    public static BehaviourEvent ofWarning(BehaviourCheckError warning) {
        if (warning == null) {
            return null;
        }
        return new BehaviourEvent(warning.module, EventLevel.WARNING, "", warning);
    }

    public static BehaviourEvent ofError(BehaviourCheckError error) {
        if (error == null) {
            return null;
        }
        return new BehaviourEvent(error.module, EventLevel.ERROR, "", error);
    }

    private BehaviourEvent(CheckModule module, EventLevel level, String message, BehaviourCheckError error) {
        this.module = module;
        this.level = level;
        this.message = message;
        this.error = error;
        // Set when the event is built, on the calling thread, before addEvent may post it to the
        // main thread.
        this.timestamp = System.currentTimeMillis();

        if (error == null) {
            this.id = module.label + message;
        } else {
            this.id = module.label + error.code + error.detail;
        }

    }

    public enum EventLevel {
        NORMAL, GUIDE, ERROR, WARNING
    }

    public JSONObject toJson() {
        JSONObject objToReturn = new JSONObject();
        try {
            objToReturn.put("id", id);
            objToReturn.put("module", module.label);
            objToReturn.put("level", level);
            objToReturn.put("msg", message);
            // The err key is present only for warning and error events.
            if (error != null) {
                objToReturn.put("err", error.toJson());
            }
            objToReturn.put("timestamp", timestamp);
        } catch (Throwable e) {
            // maybe org.json.JSONException in put() method call
        }
        return objToReturn;
    }

    /**
     * A null list throws inside the try and yields an empty array; any failure stops the loop but
     * keeps the items already added.
     */
    public static JSONArray toJsonArray(List<BehaviourEvent> events) {
        JSONArray arrayToReturn = new JSONArray();
        try {
            for (BehaviourEvent item : events) {
                arrayToReturn.put(item.toJson());
            }
        } catch (Throwable e) {
            // maybe org.json.JSONException in put() method call
        }
        return arrayToReturn;
    }

}
