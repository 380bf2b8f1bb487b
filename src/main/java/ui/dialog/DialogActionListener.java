/*
 * Callback pair a dialog uses to report a confirm or a cancel.
 */
package ui.dialog;

public interface DialogActionListener {
    void onConfirm();

    void onCancel();
}
