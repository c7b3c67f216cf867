/*
 * Brings the grid button and the grid overlay in line with a GridUiState. First, gridStatus sets
 * the button's icon and whether the button and its parent accept clicks. Invisible, Disable and
 * Frozen show the selected icon whenever a ratio is set. Then, through the play operation
 * callback's fragment reference, it removes the current overlay for Enable, Disable and Invisible.
 * For Selected with a ratio, it replaces the overlay with a new CanvasGridView pinned to
 * unityContainer. The callback's gridView field holds the last overlay added, which later updates
 * remove.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.view.CanvasGridView
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import convert.loadResourceInto

class GridOverlayUpdateLambda(
    private val fragment: EditorFragment,
) {
    suspend fun run(gridUiState: GridUiState) {
        val playOperation = fragment.binding.playOperationView
        val ratio = gridUiState.showGridByRatio
        val view = playOperation.findImageView(playOperation.gridButtonId)
        val container = view.parent as ViewGroup
        val status = gridUiState.gridStatus
        // Invisible still leaves the button enabled and clickable. Only Disable and Frozen turn
        // both off.
        when (status) {
            OperationButtonStatus.Selected -> {
                view.loadResourceInto(R.drawable.icon_editor_grid_selected)
                view.isEnabled = true
                container.isClickable = true
            }
            OperationButtonStatus.Enable -> {
                view.loadResourceInto(R.drawable.icon_editor_grid_normal)
                view.isEnabled = true
                container.isClickable = true
            }
            OperationButtonStatus.Invisible -> {
                if (ratio != null) {
                    view.loadResourceInto(R.drawable.icon_editor_grid_selected)
                } else {
                    view.loadResourceInto(R.drawable.icon_editor_grid_normal)
                }
                view.isEnabled = true
                container.isClickable = true
            }
            OperationButtonStatus.Disable,
            OperationButtonStatus.Frozen -> {
                if (ratio != null) {
                    view.loadResourceInto(R.drawable.icon_editor_grid_selected)
                } else {
                    view.loadResourceInto(R.drawable.icon_editor_grid_normal)
                }
                view.isEnabled = false
                container.isClickable = false
            }
        }
        val playOperationCallback = fragment.playOperationLazy.value
        val canvasSize = fragment.editorViewModel.resolution
        // Inside this block, fragment is the callback's referenced fragment, not the
        // constructor's. If that reference has been cleared, the overlay is left as it is even
        // though the button has already been updated.
        playOperationCallback.fragmentRef.get()?.let { fragment ->
            val context = fragment.requireContext()
            when (status) {
                OperationButtonStatus.Enable -> {
                    playOperationCallback.gridView?.run {
                        (parent as? ViewGroup)?.removeView(this)
                    }
                }
                OperationButtonStatus.Disable -> {
                    playOperationCallback.gridView?.run {
                        (parent as? ViewGroup)?.removeView(this)
                    }
                }
                OperationButtonStatus.Selected -> {
                    // Selected without a ratio leaves any existing overlay in place.
                    if (ratio != null) {
                        playOperationCallback.gridView?.run {
                            (parent as? ViewGroup)?.removeView(this)
                        }
                        val viewContainer = fragment.binding.root
                        val gridCanvas = CanvasGridView(context)
                            .apply { updateRatio(ratio, canvasSize) }
                        // MATCH_CONSTRAINT on both axes, with all four edges tied to
                        // unityContainer, makes the grid cover exactly that container.
                        val layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        ).apply {
                            topToTop = R.id.unityContainer
                            startToStart = R.id.unityContainer
                            endToEnd = R.id.unityContainer
                            bottomToBottom = R.id.unityContainer
                        }
                        // Inserting at resourceLayout's index draws the grid beneath
                        // resourceLayout. If resourceLayout is not a child of the root, the grid
                        // is added last and drawn on top.
                        val resourceLayoutIndex = viewContainer.indexOfChild(fragment.binding.resourceLayout)
                        if (resourceLayoutIndex == -1) {
                            viewContainer.addView(gridCanvas, layoutParams)
                        } else {
                            viewContainer.addView(gridCanvas, resourceLayoutIndex, layoutParams)
                        }
                        playOperationCallback.gridView = gridCanvas
                    }
                }
                // Frozen keeps whatever overlay is currently showing.
                OperationButtonStatus.Frozen -> {
                }
                OperationButtonStatus.Invisible -> {
                    playOperationCallback.gridView?.run {
                        (parent as? ViewGroup)?.removeView(this)
                    }
                }
            }
        }
    }
}
