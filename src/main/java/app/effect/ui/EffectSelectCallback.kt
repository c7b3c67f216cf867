/*
 * Reports a SHOW panel action for the given category and item when invoked with visible true, and
 * does nothing when visible is false. A kind of 0 reports the item as a Filter; any other kind
 * reports it as an Effect.
 */
package app.effect.ui

import ai.cyvevia.video.collect.gen.editpanelaction.GenFxPanelAction
import ai.cyvevia.video.editor.effect.view.EffectPackageListPanel
import com.renbenix.cyvevia.model.resource.EffectResourceType

/**
 * Implements Function3 so an instance can be passed wherever a (String, String, Boolean) -> Unit
 * function is expected.
 */
class EffectSelectCallback(val panel: EffectPackageListPanel, val kind: Int) : Function3<String, String, Boolean, Unit> {

    override fun invoke(categoryId: String, itemId: String, visible: Boolean) {

        when(kind) {
            0 -> {
                EffectPackageListPanel.INITIAL_STATE
                if (visible) {
                    panel.reportPanelAction(
                        EffectResourceType.Filter,
                        categoryId,
                        itemId,
                        GenFxPanelAction.Action.SHOW
                    )
                }
            }
            else -> {
                EffectPackageListPanel.INITIAL_STATE
                if (visible) {
                    panel.reportPanelAction(
                        EffectResourceType.Effect,
                        categoryId,
                        itemId,
                        GenFxPanelAction.Action.SHOW
                    )
                }
            }
        }
    }


}
