/*
 * Removes the panel's dim view from the given parent when an animation ends, then clears the
 * panel's reference to it; start and repeat events do nothing.
 */
package ai.cyvevia.video.login.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class PanelRemoveAnimationListener implements Animation.AnimationListener {
    public final ViewGroup parent;
    public final LoginDraggablePanelContainerView panel;

    public PanelRemoveAnimationListener(ViewGroup parent, LoginDraggablePanelContainerView panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewGroup viewGroup = this.parent;
        LoginDraggablePanelContainerView loginDraggablePanelContainerView = this.panel;
        View view = loginDraggablePanelContainerView.getDimView();
        viewGroup.removeView(view);
        // Cleared after the removal, so the panel no longer keeps a view that has left the parent.
        loginDraggablePanelContainerView.setDimView(null);
    }
}
