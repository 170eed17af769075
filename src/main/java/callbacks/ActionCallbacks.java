/*
 * A single abstract method, so callers can pass a lambda or a method reference.
 */
package callbacks;

/**
 * Callback of a two-button dialog: after the dialog is dismissed it reports which button was
 * pressed (1 from ProgressDialogClickListener, 2 from DeleteOrCloseClickListener).
 */
public interface ActionCallbacks {
    void onAction(int action);
}
