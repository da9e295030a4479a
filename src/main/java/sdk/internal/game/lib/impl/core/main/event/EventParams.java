package sdk.internal.game.lib.impl.core.main.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Common parameters (ids, app and device info) that go with every analytics event.
 */
public class EventParams {
    private static final Map<String, String> params = new HashMap<>();

    /** Sets a common parameter; a later put of the same key replaces the value. */
    public static synchronized void put(String key, String value) {
        // A null key is ignored; a null value is kept.
        if (key != null) {
            params.put(key, value);
        }
    }

    static synchronized Map<String, String> getAll() {
        // A copy, so an event can be built from it while another thread puts a parameter.
        return new HashMap<>(params);
    }
}
