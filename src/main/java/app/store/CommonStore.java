package app.store;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values shared across the SDK's modules for the life of the process (e.g. the platform uid).
 */
public class CommonStore {
    private static final CommonStore INSTANCE = new CommonStore();

    /**
     * ConcurrentHashMap allows puts from any thread, but it rejects null keys and values, so put
     * throws NullPointerException on either.
     */
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static CommonStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
