/*
 * Holds one effect's settings and finds its properties by key and package guid: either the single
 * exact match or the other properties that the effect's UI groups list.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.GroupEffectGroup

data class Effect(
    val effectKey: String,
    val guid: String,
    val type: EffectType,
    val name: String,
    val renderDataFilePath: String,
    val properties: List<EffectProperty>?,
    val groupEffectParameter: List<GroupEffectGroup>?,
    val isEnable: Boolean,
    val showAuxiliaryPoint: Boolean,
    val isVip: Boolean
) {
    /**
     * Returns the first property matching both key and packageGuid, or null when properties is
     * null or nothing matches.
     */
    fun findProperty(key: String, packageGuid: String): EffectProperty? {
        return this.properties?.firstOrNull { effectProperty ->
            effectProperty.key == key &&
                    effectProperty.packageGuid == packageGuid
        }
    }

    fun findRelatedProperties(key: String, packageGuid: String): List<EffectProperty> {
        // Gathers item keys from every UI group; a null uiGroup or items list adds nothing, but a
        // null groupEffectParameter ends the lookup with an empty list.
        val relatedKeys = this.groupEffectParameter?.flatMap { group ->
            group.uiGroup?.flatMap { uiGroup ->
                uiGroup.items ?: emptyList<String>()
            } ?: emptyList<String>()
        } ?: return emptyList()

        val pro = this.properties?: emptyList()
        // Example: groups list keys a and b, and the query is a, so only b's properties in that
        // package are returned.
        return pro.filter { it.key in relatedKeys && it.key != key && it.packageGuid == packageGuid }
    }

    companion object {
        const val CUSTOM_FILTER_GUID_PREFIX = "import_filter_"
    }
}
