/*
 * Holds one effect as a database row of type EFFECT, with the effect id as its entity id and the
 * layer id as its entity name. Equality and hashing use only the layer id, effect id and package
 * key, so two rows that differ only in order, name, path or flags count as the same entity.
 */
package app.data.entity

import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType

data class EffectEntity(
    /** 独立的effect id */
    val effectId: String,
    val layerId: String,
    val packageKey: String,
    val order: Int,
    val type: Int,
    val name: String,
    val dataPath: String,
    val enable: Boolean,
    val isVip: Boolean,
    val projectId: String,
    val groupEffectParameter: String?
) :
    DatabaseEntity {

    override val entityId: String
        get() = effectId
    override val entityType: EntityType
        get() = EntityType.EFFECT
    override val entityName: String
        get() = layerId

    override fun equals(other: Any?): Boolean {
        if (other !is EffectEntity) return false
        return layerId == other.layerId
                && effectId == other.effectId
                && packageKey == other.packageKey
    }

    override fun hashCode(): Int {
        // Mixes exactly the three fields that equals compares, so any two equal entities always
        // produce the same hash.
        var result = effectId.hashCode() * 31
        result = layerId.hashCode() * 31 + result
        result = packageKey.hashCode() * 31 + result
        return result
    }

}
