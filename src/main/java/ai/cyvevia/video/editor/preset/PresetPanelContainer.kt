package ai.cyvevia.video.editor.preset

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.o1_2

/**
 * Operations on the panel's bottom sheet, draggability and tab labels.
 */
interface PresetPanelContainer {

    fun getLabel(position: Int): String

    fun setDraggable(draggable: Boolean)

    fun setTabTitle(index: Int, title: String)

    fun setTabSubtitle(index: Int, subtitle: String)

    fun getBottomSheetBehavior(): BottomSheetBehavior<*>

    /**
     * Panel state as a stream of Float values.
     */
    fun getPanelStateFlow(): o1_2<Float>
}
