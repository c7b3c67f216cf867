package ai.cyvevia.video.editor.preset

import app.editor.popup.DeleteButtonPopup
import app.editor.timeline.PresetItemUIData

/**
 * The delete button of a preset's long-press popup (DispatchLambda kind 4): [PresetDeleteClickListener] asks for
 * confirmation and then removes the item. The list position is not needed for that.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun DeleteClickListener(
    fragment: BaseFixedPresetPageFragment,
    popup: DeleteButtonPopup,
    index: Int,
    data: PresetItemUIData
): PresetDeleteClickListener = PresetDeleteClickListener(fragment, popup, data)
