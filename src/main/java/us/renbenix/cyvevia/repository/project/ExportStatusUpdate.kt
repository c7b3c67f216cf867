/*
 * Merges replacement effect properties into an effect and decides whether export needs VIP. A
 * property is replaced when an item shares its packageGuid and key. Export is blocked only when
 * VIP is inactive, items exist and no positive count remains.
 */
package us.renbenix.cyvevia.repository.project

import ai.cyvevia.video.editor.EditorViewModel
import ai.cyvevia.video.editor.rewardvideo.model.ExportIconStatus
import app.timeline2.Effect
import app.timeline2.EffectProperty
import app.user.AccountSession

internal class ExportStatusUpdate(
    private val items: List<EffectProperty>,
    private val editor: EditorViewModel? = null
) {

    fun mergeProperties(effect: Effect): Effect {
        // A null property list stays null, and properties with no matching item are kept
        // unchanged.
        val mergedProperties = effect.properties?.map { property ->
            items.find {
                it.packageGuid == property.packageGuid && it.key == property.key
            } ?: property
        }
        return effect.copy(properties = mergedProperties)
    }

    fun exportStatus(): ExportIconStatus {
        return if (AccountSession.isVipActive().not() &&
            items.isNotEmpty() && !AccountSession.hasPositiveCount()
        ) {
            // The editor is optional, so with no editor the status is returned without clearing
            // anything.
            editor?.clearEffectState()
            ExportIconStatus.NEED_VIP
        } else {
            ExportIconStatus.EXPORTABLE
        }
    }

}
