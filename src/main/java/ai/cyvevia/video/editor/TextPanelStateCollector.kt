/*
 * Renders each text panel UI state into the TextFunctionView that the fragment's presetHolder
 * exposes as childView. The empty state shows the panel with a white loading overlay and removes
 * any error view. FontListError fills the font list, shows a tappable network error view and
 * removes any loading overlay. The shown and hidden states show or dismiss the panel and toggle
 * its mask. The panel's pendingContainer and pendingView fields track the overlay and the error
 * view, so neither is added again while still attached, and each is removed and cleared when the
 * other state takes over.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.PanelMaskManager
import ai.cyvevia.video.editor.text.view.FontListView
import ai.cyvevia.video.editor.text.view.TextFunctionView
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.text.TextFunctionClickListener
import app.cyvevia.action.ColorPalette

class TextPanelStateCollector(
    private val fragment: EditorFragment
) {
    suspend fun emit(uiState: TextPanelUiState) {
        val dependencies = fragment.presetHolder

        when (uiState) {
            is TextPanelEmptyUiState -> {
                dependencies.attachDefaultView()
                // childView is read after attachDefaultView; if it is not a TextFunctionView, the
                // state is ignored.
                val panelView = dependencies.childView as? TextFunctionView ?: return
                panelView.show()
                // Show a loading overlay unless one is already attached
                val container = panelView.pendingContainer
                // A container that exists but has been detached (parent null) is replaced by a new
                // one.
                if (container == null || container.parent == null) {
                    // The overlay goes into the ConstraintLayout stored under containerId; if that
                    // lookup fails, no overlay is shown, but the error view is still removed
                    // below.
                    val parentGroup = panelView.viewsById[panelView.containerId] as? ConstraintLayout
                    if (parentGroup != null) {
                        val frame = FrameLayout(panelView.context)
                        frame.apply {
                            // MATCH_CONSTRAINT width between the parent's start and end, with
                            // 100dp margins, leaves 100dp clear on both sides while the overlay
                            // spans the middle.
                            layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID
                                marginStart = ContextUtils.dpToPx(100)
                                marginEnd = ContextUtils.dpToPx(100)
                            }
                            setBackgroundColor(Color.WHITE)
                        }
                        val progress = CircularProgressIndicator(panelView.context).apply {
                            setIndicatorColor(ColorPalette.getLimeAccent(ColorPalette.instance))
                            showAnimationBehavior = 2
                            hideAnimationBehavior = 1
                        }
                        // A 12dp square spinner, centred in the frame.
                        val params = FrameLayout.LayoutParams(
                            ContextUtils.dpToPx(12),
                            ContextUtils.dpToPx(12)
                        )
                        params.gravity = Gravity.CENTER
                        frame.addView(progress, params)
                        progress.isIndeterminate = true
                        progress.show()
                        parentGroup.addView(frame)
                        // Stored so the FontListError branch can remove it and the next empty
                        // state does not add a second one.
                        panelView.pendingContainer = frame
                    }
                }
                val pendingView = panelView.pendingView
                // Removing the error view and clearing the field lets a later FontListError add a
                // fresh one.
                if (pendingView != null) {
                    val parentContainer = pendingView.parent
                    (parentContainer as? ViewGroup)?.removeView(pendingView)
                    panelView.pendingView = null
                }
            }

            is TextPanelShownState -> {
                // Same attach-then-cast pattern as the empty state, but here a missing panel still
                // lets the mask be shown.
                dependencies.attachDefaultView()
                val panelView = dependencies.childView as? TextFunctionView
                panelView?.show()
                (dependencies.childView as? TextFunctionView)?.setupUiState(uiState)
                fragment.panelMaskManager.showPanelMask(PanelMaskManager.PanelType.TextPanel)
            }

            is TextPanelHiddenUiState -> {
                // The hidden state does not call attachDefaultView; with no panel, only the mask
                // is hidden.
                val panelView = dependencies.childView as? TextFunctionView
                if (panelView != null) {
                    panelView.dismiss(null)
                }
                fragment.panelMaskManager.hidePanelMask(PanelMaskManager.PanelType.TextPanel)
            }

            is FontListError -> {
                dependencies.attachDefaultView()
                val panel = dependencies.childView as? TextFunctionView ?: return
                val fontList = uiState.fontList
                // Everything in this branch, including show(), depends on finding a FontListView
                // under fontListId; otherwise the state has no effect.
                val fontListView = panel.viewsById[panel.fontListId] as? FontListView
                if (fontListView != null) {
                    panel.show()
                    fontListView.submitItems(fontList, false)
                    // Show a network error view unless one is already attached
                    val errorContainer = panel.pendingView
                    // Same reuse rule as the loading overlay: an error view that is still attached
                    // is kept, and a detached one is replaced.
                    if (errorContainer == null || errorContainer.parent == null) {
                        val parentGroup = panel.viewsById[panel.containerId] as? ConstraintLayout
                        if (parentGroup != null) {
                            val errorText = AppCompatTextView(panel.context).apply {
                                text = ContextUtils.getStringRes(R.string.str_network_error, panel.context)
                                textSize = 12f
                                setTextColor(ColorPalette.getNearBlack(ColorPalette.instance))
                                gravity = Gravity.CENTER
                                val drawable = ContextCompat.getDrawable(panel.context, R.drawable.icon_wifi_disable)
                                // Bounds are set to 20dp square here because setCompoundDrawables
                                // draws with the bounds as given, unlike the WithIntrinsicBounds
                                // variant.
                                drawable?.setBounds(0, 0, ContextUtils.dpToPx(20), ContextUtils.dpToPx(20))
                                compoundDrawablePadding = ContextUtils.dpToPx(6)
                                setCompoundDrawables(drawable, null, null, null)
                            }
                            // Same centred layout with 100dp margins as the loading overlay, so
                            // the error view takes the overlay's place.
                            errorText.layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID
                                marginStart = ContextUtils.dpToPx(100)
                                marginEnd = ContextUtils.dpToPx(100)
                            }
                            errorText.setOnClickListener(TextFunctionClickListener(panel, 0))
                            parentGroup.addView(errorText)
                            panel.pendingView = errorText
                        }
                    }
                    // The loading overlay is removed only when the font list view was found, since
                    // this step sits inside that check.
                    val container = panel.pendingContainer
                    if (container != null) {
                        val parentContainer = container.parent
                        (parentContainer as? ViewGroup)?.removeView(container)
                        panel.pendingContainer = null
                    }
                }
            }
        }
    }
}
