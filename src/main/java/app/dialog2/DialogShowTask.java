/*
 * Shows or dismisses the loading dialog held by an ImportLoading owner. Showing creates the dialog
 * lazily and schedules message 1 on the owner's handler ten seconds later. DialogHandler turns
 * that message into a dismiss task. An explicit dismiss removes the pending message first, so the
 * timeout cannot fire afterward.
 */
package app.dialog2;

import app.logging.Catalog;

public final class DialogShowTask implements Runnable {
    public final int action;
    public final ImportLoading owner;

    public DialogShowTask(ImportLoading loading, int action) {
        this.action = action;
        this.owner = loading;
    }

    // Action 0 shows the loading dialog, any other value dismisses it.
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ImportLoading loading = this.owner;
                // The dialog is created once and then reused. It is made non-cancelable, so back
                // presses and outside touches do not close it.
                if (loading.dialog == null) {
                    loading.dialog = new LoadingDialog(loading, loading.activity);
                    loading.dialog.setCancelable(false);
                }
                try {
                    // The isShowing check keeps repeated show requests from queuing extra timeout
                    // messages.
                    if (!loading.dialog.isShowing()) {
                        loading.dialog.show();
                        // Dismiss automatically after 10 seconds.
                        loading.handler.sendEmptyMessageDelayed(1, 10000L);
                    }
                } catch (Exception e) {
                    // A failing show is reported instead of propagating out of the UI-thread task.
                    Catalog.report(e);
                }
                return;
            }
            default: {
                ImportLoading loading = this.owner;
                // Does nothing when the dialog was never created or is already hidden.
                if (loading.dialog != null && loading.dialog.isShowing()) {
                    try {
                        loading.handler.removeMessages(1);
                        loading.dialog.dismiss();
                    } catch (Exception e) {
                        Catalog.report(e);
                    }
                }
                return;
            }
        }
    }
}
