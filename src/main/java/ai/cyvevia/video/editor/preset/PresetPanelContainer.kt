/*
 * Exposes tab labels, titles and subtitles, sheet dragging, the bottom sheet behavior and a flow
 * of float panel states.
 */
package ai.cyvevia.video.editor.preset

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.Flow

interface PresetPanelContainer {

    fun getLabel(position: Int): String

    fun setDraggable(draggable: Boolean)

    fun setTabTitle(index: Int, title: String)

    fun setTabSubtitle(index: Int, subtitle: String)

    val bottomSheetBehavior: BottomSheetBehavior<*>

    val panelStateFlow: Flow<Float>
}
