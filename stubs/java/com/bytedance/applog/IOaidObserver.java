/*
 * Stand-in for the AppLog analytics library (com.bytedance.applog), which is not served by any
 * package registry: only the members the SDK calls.
 */
package com.bytedance.applog;

/** Told the device's OAID (open advertising id) once the library has it. */
public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
