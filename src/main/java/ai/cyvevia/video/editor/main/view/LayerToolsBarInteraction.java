/*
 * Forwards list adapter events to whatever action listener the tool bar holds at that moment,
 * passing on the item's function.
 */
package ai.cyvevia.video.editor.main.view;

import ai.cyvevia.video.editor.LayerFunctionItem;

public final class LayerToolsBarInteraction implements LayerFunctionListAdapter.Interaction {
    public final LayerToolsBar toolsBar;
    public LayerToolsBarInteraction(LayerToolsBar toolsBar) {
        super();
        this.toolsBar = toolsBar;
    }

    @Override
    public final void onItemBound(LayerFunctionItem item) {
        // Read on every event, so a listener set later is used; with no listener, the event is
        // dropped.
        OnLayerLayerToolsBarActionListener actionListener = this.toolsBar.getActionListener();
        if (actionListener != null) {
            actionListener.onFunctionClicked(item.getFunction());
        }

    }

    @Override
    public final void onItemClick(LayerFunctionItem item) {
        // Same null check as onItemBound; a click reports onFunctionLongClicked with the item's
        // function.
        OnLayerLayerToolsBarActionListener actionListener = this.toolsBar.getActionListener();
        if (actionListener != null) {
            actionListener.onFunctionLongClicked(item.getFunction());
        }

    }
}
