/*
 * Handles the clip popup menu's two buttons. Id 0 runs the apply-to-all action and any other id
 * runs the delete action, then the popup window is dismissed. Each action is read from the menu at
 * click time and skipped when null.
 */
package app.effect.ui;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final int id;
    public final ClipPopupMenu menu;

    public PopupDismissClickListener(ClipPopupMenu clipPopupMenu, int i) {
        this.id = i;
        this.menu = clipPopupMenu;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                Function0<Unit> function0 = this.menu.applyToAllAction;
                // A null action still dismisses the popup. The window is a lazy value, so reading
                // it here creates it if it was never built.
                if (function0 != null) {
                    function0.invoke();
                }
                ((PopupWindow) ((Lazy) this.menu.popupWindow).getValue()).dismiss();
                return;
            default:
                Function0<Unit> function03 = this.menu.deleteAction;
                if (function03 != null) {
                    function03.invoke();
                }
                ((PopupWindow) ((Lazy) this.menu.popupWindow).getValue()).dismiss();
                return;
        }
    }
}
