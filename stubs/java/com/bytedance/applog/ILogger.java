/*
 * Stand-in for the AppLog analytics library (com.bytedance.applog), which is not served by any
 * package registry: only the members the SDK calls.
 */
package com.bytedance.applog;

/** Receives the library's own log lines. */
public interface ILogger {
    void log(String msg, Throwable t);
}
