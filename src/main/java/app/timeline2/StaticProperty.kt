/*
 * Describes a property that never has key frames: it always passes an empty list up, so getValueAt
 * returns its value. copy delegates to withValue and discards any key frames it is given.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType

abstract class StaticProperty(name: String, value: PropertyValue, type: PropertyValueType) : AnimatedProperty(value, type, name, emptyList()) {

    abstract fun withValue(value: PropertyValue?): StaticProperty

    companion object {

        fun withoutValue(property: StaticProperty): StaticProperty = property.withValue(null)

    }

    final override fun copy(value: PropertyValue?, keyFrames: List<KeyFrame>?): AnimatedProperty {
        return withValue(value)
    }
}
