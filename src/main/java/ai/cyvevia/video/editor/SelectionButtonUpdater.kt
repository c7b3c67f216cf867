/*
 * Pushes a track UI state to the track view. In selection mode, it also restyles the keyframe
 * layout's create button by whether any layer is selected. With a selection the button gets the
 * lime accent with dark text and is clickable; without one it gets secondary fill and quaternary
 * label colours and is not. A null state changes nothing.
 */
package ai.cyvevia.video.editor

import android.graphics.drawable.GradientDrawable
import app.cyvevia.action.ColorPalette
import resources.resolvedColor

    class SelectionButtonUpdater constructor(private val fragment: EditorFragment){
        fun update(selectionUI: TrackUiState?) {
            selectionUI?.let { ui ->
                fragment.binding.trackView.setUiState(ui)
                // Outside selection mode the button keeps whatever style it had.
                if (ui.trackMode.isInSelectionMode()) {
                    // A track counts as selected when any of its layers is selected
                    val hasSelected = ui.tracks?.any { track ->
                        track.layerUIs.any { it.selected }
                    } ?: false

                    val layout = fragment.keyframeLazy.value.layout
                    // When the layout is absent, only the track view is updated.
                    if (layout != null) {
                        val (bgColor, textColor) = if (hasSelected) {
                            // Enabled colours
                            ColorPalette.getLimeAccent(ColorPalette.instance) to
                            ColorPalette.colorFromHex("1A1A1A", 1.0f)
                        } else {
                            // Disabled colours
                            com.renbenix.cyvevia.uiwidget.R.color.fills_fill_secondary.resolvedColor to
                                    com.renbenix.cyvevia.uiwidget.R.color.label_quarternary.resolvedColor
                        }
                        val createButton = layout.createButton
                        // A new rounded background is built on each call, with a 16 dp corner
                        // radius converted to pixels.
                        val drawable = GradientDrawable().apply {
                            setColor(bgColor)
                            cornerRadius = com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat(16)
                        }
                        createButton.background = drawable

                        // Set text color
                        createButton.setTextColor(textColor)

                        // Disable/enable button
                        createButton.isClickable = hasSelected
                    }
                }
            }
        }
    }
