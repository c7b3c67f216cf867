/*
 * Named animatable particle property that also records the guid of its particle. getValueMode
 * sorts a property by name and keyframes into none, curve, constant or two curves, using the maps
 * below as sets of names. The copy overloads rebuild an instance that keeps the same particleGuid.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.ParticleValueMode
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType

class ParticleProperty(
    name: String,
    value: PropertyValue,
    override val valueType: PropertyValueType,
    keyFrames: List<KeyFrame>,
    val particleGuid: String,
) : AnimatedProperty(value, valueType, name, keyFrames) {

    /**
     * Only the keys are read, through containsKey; the true values carry nothing.
     */
    val curveProperties =
        mapOf(
            "PARTICLE_EMIT_RATE" to true,
            "PARTICLE_EMIT_BURST_COUNT" to true,
            "PARTICLE_SIZE_START" to true,
            "PARTICLE_SIZE_LIFE" to true,
            "PARTICLE_COLOR_LIFE" to true,
            "PARTICLE_OPACITY_LIFE" to true,
            "PARTICLE_LIFE_START" to true,
            "PARTICLE_SELFROT_START" to true,
            "PARTICLE_VELOCITY_START" to true,
            "PARTICLE_VELOCITY_SPEED" to true,
            "PARTICLE_VELOCITY_SPEED_MODIFIER" to true
        )

    val curveOnlyProperties =
        mapOf(
            "PARTICLE_SIZE_LIFE" to true
        )

    val randomProperties =
        mapOf(
            "PARTICLE_SIZE_RANDOM" to true,
            "PARTICLE_LIFE_RANDOM" to true
        )

    /**
     * Checks run in order: a name outside curveProperties is None, PARTICLE_SIZE_LIFE is Curve
     * even with keyframes, a curve property without keyframes is Constant, and any other is
     * TwoCurves; PARTICLE_EMIT_RATE gives Constant with no keyframes and TwoCurves with some.
     */
    fun getValueMode(): ParticleValueMode {
        if (!curveProperties.containsKey(name)) {
            return ParticleValueMode.None
        }

        if (curveOnlyProperties.containsKey(name)) {
            return ParticleValueMode.Curve
        }

        if (keyFrames.isEmpty()) {
            return ParticleValueMode.Constant
        }

        val randomProperty = randomProperties[name] ?: return ParticleValueMode.TwoCurves

        return ParticleValueMode.TwoCurves
    }


    /**
     * Value has no default and must always be given; particleGuid is carried over unchanged.
     */
    fun copy(
        name: String = this.name,
        value: PropertyValue,
        valueType: PropertyValueType = this.valueType,
        keyFrames: List<KeyFrame> = this.keyFrames,
    ): ParticleProperty {
        return ParticleProperty(
            name = name, value = value, valueType = valueType,
            keyFrames = keyFrames, particleGuid = particleGuid,
        )
    }

    /**
     * A null value keeps the current one, but null keyFrames gives an empty list rather than the
     * current keyframes.
     */
    override fun copy(value: PropertyValue?, keyFrames: List<KeyFrame>?): AnimatedProperty {
        return copy(
            value = value ?: this.value,
            keyFrames = keyFrames ?: emptyList(),
        )
    }

    /**
     * Needs the exact same class, so an instance of a subclass never equals this one; the name
     * maps take no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ParticleProperty

        if (value != other.value) return false
        if (keyFrames != other.keyFrames) return false
        if (name != other.name) return false
        if (valueType != other.valueType) return false
        if (particleGuid != other.particleGuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + keyFrames.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + valueType.hashCode()
        result = 31 * result + particleGuid.hashCode()
        return result
    }
}
