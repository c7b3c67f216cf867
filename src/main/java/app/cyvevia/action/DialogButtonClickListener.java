/*
 * Click handler for a DoubleButtonDialog's two buttons: it reads the dialog's callback fields when
 * the click happens, runs the matching one if present, then dismisses the dialog.
 */
package app.cyvevia.action;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DialogButtonClickListener implements View.OnClickListener {

    public final int buttonIndex;
    public final DoubleButtonDialog dialog;

    public DialogButtonClickListener(DoubleButtonDialog dialog, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.dialog = dialog;
    }

    /**
     * Index 0 runs the cancel callback, any other index the confirm callback;
     * the dialog is dismissed afterwards.
     */
    @Override
    public final void onClick(View v) {
        // Only 0 selects the cancel path; 1 and every other value fall to the confirm path.
        switch (this.buttonIndex) {
            case 0:
                Function0 callback = this.dialog.cancelCallback;
                if (callback != null) {
                    // The callback runs before dismiss, so if it throws, the dialog stays open.
                    callback.invoke();
                }
                dialog.dismiss();
                break;
            default:
                callback = this.dialog.confirmCallback;
                if (callback != null) {
                    callback.invoke();
                }
                dialog.dismiss();
                break;
        }
    }
}
