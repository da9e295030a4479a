/*
 * Holds a dialog's texts through chained setters, each returning the same builder, and hands them
 * back through getters. It draws nothing and checks no values, so any text left unset reads as
 * null.
 */
package internal.shared.base.lib.impl.feature.core.dialog.config;

/**
 * Texts of a StandardFragmentDialog: title, message, the positive button and, when enabled,
 * the negative button.
 */
public class DialogBuilder {

    private String title;
    private String message;
    private String positiveButton;
    private String negativeButton;
    /**
     * Defaults to false. Setting the negative text does not turn this on; only setNegativeEnabled
     * does.
     */
    private boolean negativeEnabled;

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveButton(String text) {
        this.positiveButton = text;
        return this;
    }

    public DialogBuilder setNegativeButton(String text) {
        this.negativeButton = text;
        return this;
    }

    public DialogBuilder setNegativeEnabled(boolean enabled) {
        this.negativeEnabled = enabled;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public boolean isNegativeEnabled() {
        return negativeEnabled;
    }
}
