/*
 * Builds a timeline effect from the stored effect data for a tag. All fields are copied except the
 * type, which is replaced by the given one. The result is converted with a new random id.
 */
package app.effect.curve

import app.content.util.ProjectContentUtils
import app.model.EffectPackage
import com.renbenix.cyvevia.model.domain.EffectType
import us.renbenix.cyvevia.repository.effect.EffectRepository
import java.util.UUID

class EffectImporter(private val effectRepository: EffectRepository) {

    suspend fun importEffect(oldEffectItemTag: String, effect: EffectType): app.timeline2.Effect? {
        // The data deleteEffect returns supplies every copied field. If it returns null, no effect
        // is built.
        val effectData = effectRepository.deleteEffect(oldEffectItemTag)
        if (effectData == null) {
            return null
        }
        val newEffect = EffectPackage(
            effectKey = effectData.effectKey,
            name = effectData.name,
            categoryName = effectData.categoryName,
            iconPath = effectData.iconPath,
            type = effect,
            renderDataFilePath = effectData.renderDataFilePath,
            params = effectData.params,
            groupParams = effectData.groupParams,
            effectType = effectData.effectType,
            isVip = effectData.isVip,
        )
        // The import_filter_ prefix is added only when checkVersion holds. For example, the id
        // would be import_filter_ followed by a UUID string, and otherwise just the UUID string.
        val newId = if (effectRepository.checkVersion(oldEffectItemTag)) {
            "import_filter_" + UUID.randomUUID().toString()
        } else {
            UUID.randomUUID().toString()
        }
        return ProjectContentUtils.toEffectInfo(newEffect, newId)

    }

}
