package update.callback;

/**
 * Told how the upgrade prompt was left.
 */
public interface UpdateCallback {
    void onConfirm();

    void onCancel();
}
