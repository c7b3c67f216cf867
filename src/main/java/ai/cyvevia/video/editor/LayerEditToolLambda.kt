/*
 * Shows the layer length edit toolbar in the editor fragment, driven by a LayerOperationUiState. A
 * null state only calls notifyViewAttached. Otherwise the tool view is attached and its button
 * container is cleared and refilled for the edit type. For Head or Tail the move and lengthen
 * icons and the lengthen tint are then set, and the type is stored on the layout.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.trackpanel.timeline.LayerLengthEditType
import ai.cyvevia.video.editor.trackpanel.view.LayerEditToolLayout
import androidx.appcompat.widget.AppCompatImageView
import app.cyvevia.convert.ColorResolver
import android.widget.ImageView
import android.widget.LinearLayout

class LayerEditToolLambda(private val fragment: EditorFragment): suspend (LayerOperationUiState?) -> Unit {
    override suspend fun invoke(editEvent: LayerOperationUiState?) {
        fragment.keyframeHolder.run {
            // A null state skips all view work, so the container keeps the buttons it already had.
            if (editEvent == null) {
                notifyViewAttached()
                return@run
            }
            attachViewToContainer()
            (requireView() as LayerEditToolLayout).run {
                val iconMoveId = moveId
                val iconLengthenId = lengthenId
                val editType = editEvent.operation.type
                val enableExtend = editEvent.operation.enableExtend
                (findCachedView(containerId) as? LinearLayout)?.run {
                    // Clearing first stops buttons from an earlier edit type from piling up when
                    // the type changes.
                    removeAllViews()
                    when (editType) {
                        LayerLengthEditType.CutOff -> {
                            addCutButtons(this)
                        }

                        // Tail and Head differ only in their icons, and the casts below throw if
                        // addMoveButtons left no cached view of that type.
                        LayerLengthEditType.Tail -> {
                            addMoveButtons(this)
                            (findCachedView(iconMoveId) as ImageView).setImageResource(R.drawable.icon_edit_clip_move_tail)
                            (findCachedView(iconLengthenId) as AppCompatImageView).run {
                                setImageResource(R.drawable.icon_edit_clip_lengthen_tail)
                                // A null or false enableExtend tints the lengthen icon with the
                                // invalid colour, while true clears the tint.
                                if (enableExtend == true) {
                                    drawable.setTintList(null)
                                } else {
                                    drawable.setTint(ColorResolver.resolveColor(com.renbenix.cyvevia.uiwidget.R.color.color_invalid))
                                }
                            }
                        }

                        LayerLengthEditType.Head -> {
                            addMoveButtons(this)
                            (findCachedView(iconMoveId) as ImageView).setImageResource(R.drawable.icon_edit_layer_move_head)
                            (findCachedView(iconLengthenId) as AppCompatImageView).run {
                                setImageResource(R.drawable.icon_edit_layer_lengthen_head)
                                if (enableExtend == true) {
                                    drawable.setTintList(null)
                                } else {
                                    drawable.setTint(ColorResolver.resolveColor(com.renbenix.cyvevia.uiwidget.R.color.color_invalid))
                                }
                            }
                        }
                    }
                    // This is stored only when the container is found, and it is stored for CutOff
                    // as well.
                    lengthEditType = editType
                }
            }
        }
    }
}
