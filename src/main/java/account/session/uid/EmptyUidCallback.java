/*
 * Callback that ignores the uid result, used where a caller supplies none.
 */
package account.session.uid;

class EmptyUidCallback implements UidCallback {

    @Override
    public void onUidResult(Long uid) {

    }
}
