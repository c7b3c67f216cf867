package app.effect.panel

import ai.cyvevia.video.editor.effect.view.panel.BaseEffectPackageListView

/** Click handler for action buttons (search/import) */
class ActionClickHandler(
    private val panel: BaseEffectPackageListView,
    private val action: Int  // 0: search, 1: import LUT
) : (Any) -> Unit {
    /**
     * Any action value other than 0 opens the LUT import, so 1 is never checked explicitly.
     */
    override fun invoke(view: Any) {
        when (action) {
            0 -> panel.onSearchClicked?.invoke()  // search icon
            else -> panel.onLutImportClicked?.invoke()  // LUT import hint
        }
    }
}
