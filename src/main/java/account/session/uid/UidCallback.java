/*
 * Receives a uid lookup outcome: the uid, or null when none was obtained.
 */
package account.session.uid;

public interface UidCallback {

    void onUidResult(Long uid);
}
