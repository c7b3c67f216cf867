package app.timeline2

import com.renbenix.cyvevia.model.domain.BoolPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType

/**
 * Whether the engine shows an effect's auxiliary (picker) point; sent as the first parameter of
 * every effect entity.
 */
class PickerState(showAuxiliaryPoint: Boolean) :
    StaticProperty(NAME, BoolPropertyValue(showAuxiliaryPoint), PropertyValueType.BOOL) {

    override fun withValue(value: PropertyValue?): StaticProperty =
        PickerState(((value ?: this.value) as BoolPropertyValue).b)

    companion object {
        const val NAME = "PickerState"
    }
}
