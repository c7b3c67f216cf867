/*
 * Applies the preset to layerId once checkFeatureRecords passes. For a free-limited preset without
 * VIP, it first clears the effect state and requests SVIP access.
 */
package ai.cyvevia.video.editor

import app.user.AccountSession
import app.editor.timeline.PresetItemUIData as PresetItemData

internal class EditorFragmentAction3(
    private val fragment: EditorFragment,
    private val pendingAction: ActivityTaskRunner,
    private val configState: PresetItemData,
    private val layerId: String
) {
    suspend operator fun invoke() {
        val viewModel = fragment.requireViewModelLazy()
        // The instance is created but not kept.
        CameraSensorRuleEngine(pendingAction, 1)
        if (!viewModel.checkFeatureRecords()) return
        // selectPreset still runs after ensureSvipAccess; only a missing activity skips it.
        if (configState.isFreeLimit && !AccountSession.isVip()) {
            fragment.requireViewModelLazy().clearEffectState()
            val activity = fragment.activity ?: return
            fragment.ensureSvipAccess(activity)
        }
        fragment.requireViewModelLazy().selectPreset(layerId)
    }
}
