/*
 * Particle content of a layer: identifiers, timing and a nullable list of named ParticleProperty
 * entries, with lookups by property name. Data-class equality and copy cover only the six
 * constructor values; the maps and key names declared in the body are built for each instance but
 * take no part in them.
 */
package app.timeline2

import app.transform3.SizeProperty
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.Vector3

data class ParticleContent(
    val particleId: String,
    val realStartFrame: Int,
    val frameCount: Int,
    val layerId: String,
    val resourceId: String,
    val properties: List<ParticleProperty>?,
) : Content {
    override fun getItems(): List<ParticleProperty>? = properties

    /**
     * Value of the PARTICLE_COLOR_TYPE property when it holds an IntPropertyValue; a null list, a
     * missing entry or a value of another type all give 0.
     */
    fun getColorType(): Int {
        return (properties
            ?.find { it.name == "PARTICLE_COLOR_TYPE" }
            ?.value as? IntPropertyValue)?.value ?: 0
    }

    /**
     * First property with this exact name, or null when none matches or the list is null.
     */
    fun findProperty(name: String): ParticleProperty? {
        return properties?.find { it.name == name }
    }

    /**
     * Returns a size built from the requested width and height unchanged.
     */
    override fun getThumbnail(width: Int, height: Int): SizeProperty {
        return SizeProperty(width, height)
    }

    override fun getName(): String {
        return resourceId
    }

    /**
     * Hashes the same six fields that the data-class equals compares, only in another order, so
     * equal contents still hash equally.
     */
    override fun hashCode(): Int {
        var result = particleId.hashCode()
        result = 31 * result + layerId.hashCode()
        result = 31 * result + realStartFrame
        result = 31 * result + frameCount
        result = 31 * result + (properties?.hashCode() ?: 0)
        result = 31 * result + resourceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Particle(particleId=" + particleId + ", layerId=" + layerId +
            ", realStartFrame=" + realStartFrame + ", frameCount=" + frameCount +
            ", properties=" + properties + ", resourceId=" + resourceId + ")"
    }


    /**
     * Pairs each start property name with the name of its random counterpart.
     */
    val randomPairs = mapOf(
        "PARTICLE_SIZE_START" to "PARTICLE_SIZE_RANDOM",
        "PARTICLE_LIFE_START" to "PARTICLE_LIFE_RANDOM",
        "PARTICLE_VELOCITY_START" to "PARTICLE_VELOCITY_START_RANDOM",
        "PARTICLE_SELFROT_START" to "PARTICLE_SELFROT_RANDOM"
    )

    val defaultValues = mapOf(
        "PARTICLE_SHAPE_SCALE" to Vector3(1.0f, 1.0f, 1.0f),
        "PARTICLE_SHAPE_POSITION" to Vector3(1.0f, -1.0f, 1.0f),
        "PARTICLE_SHAPE_ROTATION" to Vector3(-1.0f, 1.0f, -1.0f),
        "PARTICLE_VELOCITY_LINEAR" to Vector3(1.0f, -1.0f, -1.0f),
        "PARTICLE_VELOCITY_ORBITAL" to Vector3(-1.0f, 1.0f, -1.0f),
        "PARTICLE_FORCE_DIRECTION" to FloatPropertyValue(-1.0f)
    )

    val colorStartKey = "PARTICLE_COLOR_START"
    val colorLifeKey = "PARTICLE_COLOR_LIFE"
    val realStartKey = "RealStart"

    companion object {
        const val PARTICLE_SHAPE_SPRITE_URL = "PARTICLE_SHAPE_SPRITE_URL"
        const val PARTICLE_STYLE_TEXTURE = "PARTICLE_STYLE_TEXTURE"
    }

}
