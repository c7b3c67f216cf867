/*
 * Dialog key listener that consumes the back key for every kind, so back does not get the dialog's
 * default handling. Every other key returns false and is handled as usual.
 */
package app.ui.misc;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final int kind;
    public BackKeyListener(int i) {
        this.kind = i;

    }

    @Override //* from interface android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
                return keyCode == KeyEvent.KEYCODE_BACK;
            default:
                return keyCode == KeyEvent.KEYCODE_BACK;
        }

    }
}
