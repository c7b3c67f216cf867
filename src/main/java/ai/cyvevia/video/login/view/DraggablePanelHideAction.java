/*
 * Hides a LoginDraggablePanelContainerView as a no-argument Kotlin function and returns
 * UnitValue.INSTANCE. Both variants run the same steps. Each sets the panel GONE and calls its
 * hide callback if one is set. It then sets the panel GONE again and calls onPanelHidden when the
 * panel also implements DragPanelState.
 */
package ai.cyvevia.video.login.view;

import android.view.View;

import app.common.UnitValue;

import kotlin.jvm.functions.Function0;

public final class DraggablePanelHideAction implements Function0 {
    public final int variant;
    public final LoginDraggablePanelContainerView panel;

    public DraggablePanelHideAction(LoginDraggablePanelContainerView panel, int variant) {
        this.variant = variant;
        this.panel = panel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                LoginDraggablePanelContainerView loginDraggablePanelContainerView = this.panel;
                UnitValue unitValue = UnitValue.INSTANCE;
                // Visibility changes before the callback runs, so the callback already sees the
                // panel as GONE.
                loginDraggablePanelContainerView.setVisibility(View.GONE);
                // The callback may be null; then only the visibility changes and the
                // DragPanelState hook run.
                Function0 onHideCallback = loginDraggablePanelContainerView.getHideCallback();
                if (onHideCallback != null) {
                    onHideCallback.invoke();
                }
                // Set again after the callback, so the panel ends GONE even if the callback made
                // it visible.
                loginDraggablePanelContainerView.setVisibility(View.GONE);
                if (loginDraggablePanelContainerView instanceof DragPanelState) {
                    ((DragPanelState) loginDraggablePanelContainerView).onPanelHidden();
                }
                return unitValue;
            default:
                LoginDraggablePanelContainerView loginDraggablePanelContainerView2 = this.panel;
                UnitValue unitValue2 = UnitValue.INSTANCE;
                loginDraggablePanelContainerView2.setVisibility(View.GONE);
                Function0 onHideCallback2 = loginDraggablePanelContainerView2.getHideCallback();
                if (onHideCallback2 != null) {
                    onHideCallback2.invoke();
                }
                loginDraggablePanelContainerView2.setVisibility(View.GONE);
                if (loginDraggablePanelContainerView2 instanceof DragPanelState) {
                    ((DragPanelState) loginDraggablePanelContainerView2).onPanelHidden();
                }
                return unitValue2;
        }
    }
}
