/*
 * Option row: display text, its PropertyValue, and a mutable selected flag.
 */
package app.effects

import com.renbenix.cyvevia.model.domain.PropertyValue

data class EffectParamListIntValueModel(
    val text: String,
    val value: PropertyValue,
    var selected:Boolean
)
