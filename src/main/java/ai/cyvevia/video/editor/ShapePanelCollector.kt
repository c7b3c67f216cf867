/*
 * Renders the shape panel state in the editor fragment. An empty state dismisses the draggable
 * shape panel, notifies the function list and hides the mask. A shown state opens the panel only
 * if it is not visible, creating the list panel on first use. Then, on every emission, it refills
 * the list, enables or disables the color controls, styles the color pen and stores the selected
 * index.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.PanelMaskManager.PanelType
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelType
import ai.cyvevia.video.editor.shape.view.ShapeListPanel
import android.view.View
import app.cyvevia.action.UiActionRunnable

internal suspend fun EditorFragment.collectShapePanelState(shapePanelUiState: ShapePanelUiState): Unit {
   when (shapePanelUiState) {
      is ShapePanelEmptyUiState -> {
         this.binding.draggablePanel.dismissForType(DraggablePanelType.Shape);
         this.binding.functionList.onPanelHidden();
         this.panelMaskManager.hidePanelMask(PanelType.ShapePanel);
      }

      is ShapePanelShown -> {
         // Zero is View.VISIBLE, so showing the panel and the panel-shown callbacks run only when
         // the panel is hidden or gone.
         if (this.binding.draggablePanel.getVisibility() != 0) {
            this.binding.functionList.onPanelShown();
            val panelContainer = this.binding.draggablePanel
            val shapePanel = this.shapePanelHolder
            // The list panel is created lazily on first show.
            var listPanel = shapePanel.shapeListPanel
            if (listPanel == null) {
               // This throws if the holder has no context. The new panel stays gone until
               // showPanel displays it.
               listPanel = ShapeListPanel(shapePanel.context!!, shapePanel)
               listPanel.setVisibility(View.GONE)
               shapePanel.shapeListPanel = listPanel
               // The holder's onHide is read at call time, so a callback assigned later still
               // runs.
               listPanel.onHide = { shapePanel.onHide?.invoke() }
            }
            panelContainer.showPanel(listPanel, DraggablePanelType.Shape);
            this.panelMaskManager.showPanelMask(PanelType.ShapePanel);
         }

         val shapePanel = this.shapePanelHolder
         val listPanel = shapePanel.shapeListPanel
         if (listPanel != null) {
            val shapeList = shapePanelUiState.shapeList
            val panelBinding = listPanel.binding
            val adapter = listPanel.shapeAdapter
            val items = adapter.items
            // The adapter's list is replaced in place and fully redrawn. An empty list has no
            // selection, so the color controls become unclickable.
            items.clear()
            items.addAll(shapeList)
            adapter.notifyDataSetChanged()
            // The color controls are only usable while a shape is selected.
            val hasSelection = shapeList.any { it.selected }
            panelBinding.colorPen.setClickable(hasSelection)
            panelBinding.colorChooser.setClickable(hasSelection)
            listPanel.post(UiActionRunnable(listPanel, 24))
         }

         val colorPanel = shapePanel.shapeListPanel
         if (colorPanel != null) {
            val panelBinding = colorPanel.binding
            if (shapePanelUiState.colorAbsorbSelected) {
               panelBinding.colorPen.setBackgroundResource(R.drawable.bg_round_rect_12_selected)
            } else {
               panelBinding.colorPen.setBackgroundResource(R.drawable.bg_round_rect_12)
            }
         }

         val shapeColor: Int? = shapePanelUiState.shapeColor;
         // A null color stores -1 as the selected index.
         shapePanel.selectedIndex = shapeColor ?: -1;
      }
   }
}
