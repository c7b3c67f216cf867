/*
 * A static string property carrying only a name.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue

data class EmptyProperty(val nameValue: String) : StaticProperty(nameValue, StringPropertyValue(""), PropertyValueType.STRING) {
    /**
     * Returns a new EmptyProperty with the same name, so the given value is dropped.
     */
    override fun withValue(value: PropertyValue?): StaticProperty {
        val v = value as StringPropertyValue?
        return EmptyProperty(nameValue)
    }
}
