/*
 * Holds one effect property as a database row of type EFFECT_PROPERTY, named after the id of the
 * effect that owns it. Its identity rests only on the package effect id, effect id and key.
 * Equality and hashing ignore the value, UI bounds and every other field, so a property whose
 * value was edited still matches its stored row.
 */
package app.data.entity

import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.UIType
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType

data class EffectPropertyEntity(
    val packageEffectId: String,
    val key: String,
    val effectId: String,
    val name: String,
    val value: String?,
    val valueType: PropertyValueType,
    val curveEnable: Boolean,
    val uiType: UIType,
    val uiItems: Map<*, *>?,
    val uiIndex: Int,
    val uiMaxValue: String?,
    val uiMinValue: String?,
    val uiValueStep: String?,
    val uiDefaultValue: String?,
    val shaderMax: String?,
    val shaderMin: String?,
    val projectId: String,
    val uiMarkLine: String?,
) : DatabaseEntity {
    // Entity id is effect id, package effect id and key joined together
    override val entityId: String
        get() = effectId + packageEffectId + key
    override val entityType: EntityType
        get() = EntityType.EFFECT_PROPERTY
    override val entityName: String
        get() = effectId

    override fun equals(other: Any?): Boolean {
        if (other !is EffectPropertyEntity) return false
        return packageEffectId == other.packageEffectId
                && effectId == other.effectId
                && key == other.key
    }

    /**
     * Folds in the same three fields that equals compares, so equal entities always hash alike.
     */
    override fun hashCode(): Int {
        var result = effectId.hashCode() * 31
        result = packageEffectId.hashCode() * 31 + result
        result = key.hashCode() * 31 + result
        return result
    }
}
