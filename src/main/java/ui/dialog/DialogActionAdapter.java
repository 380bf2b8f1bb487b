/*
 * Empty DialogActionListener callbacks, so subclasses override only what they need.
 */
package ui.dialog;

public abstract class DialogActionAdapter implements DialogActionListener {
    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
