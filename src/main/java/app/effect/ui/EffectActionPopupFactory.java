/*
 * Supplies one of two parts of the clip popup menu as a Kotlin no-argument function, chosen by the
 * id fixed at construction. Every call builds a new object, so caching it is up to the caller.
 */
package app.effect.ui;

import ai.cyvevia.video.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.renbenix.cyvevia.util.extensions.ContextUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class EffectActionPopupFactory implements Function0 {
    public final int id;
    public final ClipPopupMenu menu;

    public EffectActionPopupFactory(ClipPopupMenu clipPopupMenu, int i) {
        this.id = i;
        this.menu = clipPopupMenu;
    }

    // 0 inflates the popup content view, anything else builds the popup window around it.
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return LayoutInflater.from(this.menu.context).inflate(R.layout.layout_effect_action_popup_view, null);
            default:
                // Reading the menu's lazy panel view creates it on first access. The window is
                // sized to 106 by 80 dp, converted to pixels.
                final PopupWindow popupWindow = new PopupWindow((View) ((Lazy) this.menu.panelView).getValue(), ContextUtils.dpToPx(Float.valueOf(106.0f)), ContextUtils.dpToPx(Float.valueOf(80.0f)));
                // Outside touches together with focus let a tap outside the window dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                return popupWindow;
        }
    }
}
