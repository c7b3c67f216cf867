/*
 * Click listener that dismisses a ContextDialog; kind picks a switch branch, but kind 0 and every
 * other value lead to the same dismiss call.
 */
package adjust;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ContextDialog dialog;
    public final int kind;

    public DismissClickListener(ContextDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
