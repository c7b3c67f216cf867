/*
 * Holds a layer's blend mode and opacity, each defaulting to a fresh value, and returns either one
 * by BlendType.
 */
package app.timeline2

import app.blend.BlendModeProperty
import app.blend.EffectMode
import com.renbenix.cyvevia.model.domain.BlendType

data class BlendProperties(
    val mode: BlendModeProperty = BlendModeProperty(0),
    val opacity: EffectMode = EffectMode()
) {
    fun getProperty(type: BlendType): AnimatedProperty {
        return when (type) {
            BlendType.OPACITY -> this.opacity
            BlendType.MODE -> this.mode
        }
    }
}
