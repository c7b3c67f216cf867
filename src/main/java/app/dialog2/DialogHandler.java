/*
 * Handler bound to a given looper that turns every message into a dismiss of its ImportLoading
 * owner's dialog, posted to that owner's activity.
 */
package app.dialog2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class DialogHandler extends Handler {
    public final ImportLoading owner;

    public DialogHandler(ImportLoading loading, Looper looper) {
        super(looper);
        this.owner = loading;
    }

    // Any message dismisses the dialog on the UI thread.
    @Override
    public final void dispatchMessage(Message message) {
        ImportLoading loading = this.owner;
        Activity activity = loading.activity;
        // Without an activity the message is dropped and the dialog is left as it is.
        if (activity != null) {
            // Action 1 selects the dismiss branch of DialogShowTask.
            activity.runOnUiThread(new DialogShowTask(loading, 1));
        }
    }
}
