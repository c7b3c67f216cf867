/*
 * Adapts a DraggablePanelContainerView into a no-argument Kotlin function, so code that accepts a
 * Function0 can dismiss the panel by invoking it.
 */
package app.effect.panel;

import kotlin.Unit;

import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelContainerView;

import kotlin.jvm.functions.Function0;

/**
 * All three branches hide the view and return Unit.INSTANCE, so kind makes no difference to the outcome.
 */
public final class PanelDismissTask
implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 and 1 match cases, and any other value, such as 2 or
     * -1, takes the code after the switch.
     */
    public final int kind;
    /**
     * The panel hidden on invoke, kept as given, so a null view makes invoke throw
     * NullPointerException.
     */
    public final DraggablePanelContainerView view;

    public PanelDismissTask(DraggablePanelContainerView draggablePanelContainerView, int kind) {
        this.kind = kind;
        this.view = draggablePanelContainerView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                int flags = DraggablePanelContainerView.DEFAULT_FLAGS;
                this.view.hide();
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = DraggablePanelContainerView.DEFAULT_FLAGS;
                this.view.hide();
                return Unit.INSTANCE;
            }
        }
        int flags = DraggablePanelContainerView.DEFAULT_FLAGS;
        this.view.hide();
        return Unit.INSTANCE;
    }
}
