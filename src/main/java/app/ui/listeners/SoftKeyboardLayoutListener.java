/*
 * Infers soft keyboard visibility on each layout pass by comparing the window's visible bottom
 * edge with the stored screen height. It tells the helper's listener only when the shown or hidden
 * state flips.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.renbenix.cyvevia.uiwidgetModule.helper.SoftKeyBoardHelper$OnSoftKeyBoardChangeListener;

public final class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginPhoneHelper state;

    public SoftKeyboardLayoutListener(LoginPhoneHelper loginPhoneHelper) {
        this.state = loginPhoneHelper;
    }

    @Override
    public final void onGlobalLayout() {
        View view;
        Rect rect = new Rect();
        LoginPhoneHelper loginPhoneHelper = this.state;
        view = loginPhoneHelper.rootView;
        view.getWindowVisibleDisplayFrame(rect);
        rect.toShortString();
        int screenHeight = loginPhoneHelper.screenHeight;
        boolean keyboardShown = loginPhoneHelper.keyboardShown;
        int bottom = rect.bottom;
        // A visible bottom above the screen height means the keyboard covers the gap; with
        // screenHeight 2400 and bottom 1500 the listener gets 900. Later layouts while shown
        // report nothing, even if that height changes.
        if (!keyboardShown && screenHeight > bottom) {
            SoftKeyBoardHelper$OnSoftKeyBoardChangeListener listener = loginPhoneHelper.listener;
            if (listener != null) {
                listener.onKeyboardShown(screenHeight - bottom);
            }
            loginPhoneHelper.keyboardShown = true;
            return;
        }
        // Hidden is reported only once the visible area reaches the full screen height again.
        if (!keyboardShown || bottom < screenHeight) {
            return;
        }
        SoftKeyBoardHelper$OnSoftKeyBoardChangeListener listener = loginPhoneHelper.listener;
        if (listener != null) {
            listener.onKeyboardHidden();
        }
        loginPhoneHelper.keyboardShown = false;
    }
}
