/*
 * Stateless dialog key listener that decides, for each key event, whether the dialog sees it.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    // Consumes the back key.
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK, which matches both the down and the up event. Every other
        // key returns false and gets the dialog's normal handling.
        return i == 4;
    }
}
