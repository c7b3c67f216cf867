/*
 * Stores one named, typed property value of a particle as a database record, tied to a project.
 * Identity is particleId plus key: entityId joins the two, and equals and hashCode look at only
 * those fields.
 */
package app.data.entity

import com.renbenix.cyvevia.model.domain.PropertyValueType
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType

data class ParticlePropertyEntity(
    val key: String,
    val particleId: String,
    val name: String,
    val value: String?,
    val valueType: PropertyValueType,
    val projectId: String
) : DatabaseEntity {

    override val entityId: String get() {
        // Joins the two with no separator; for example, particleId "p1" and key "size" give
        // "p1size".
        return "$particleId$key"
    }

    override val entityType: EntityType get() {
        return EntityType.PARTICLE_PROPERTY
    }

    override val entityName: String get() {
       return particleId
    }

    // A particle property is identified by its particle id and key only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParticlePropertyEntity) return false

        if (particleId != other.particleId) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = particleId.hashCode()
        result = 31 * result + 31 * key.hashCode()
        return result
    }
}
