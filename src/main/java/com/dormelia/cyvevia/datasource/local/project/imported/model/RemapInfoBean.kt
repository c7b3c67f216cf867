/*
 * Holds a named property value with its value type and an optional key-frame list, read and
 * written through Moshi.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemapInfoBean(
    val value: PropertyValue,
    val valueType: PropertyValueType,
    val name: String,
    val keyFrames: List<CloudKeyFrameBean>?
) {
    // Hash and string follow the JSON field order, not the constructor order.
    override fun hashCode(): Int {
        // A null keyFrames seeds the hash with 0 while an empty list seeds it with 1, so the two
        // hash apart just as equals separates them.
        var result = keyFrames?.hashCode() ?: 0
        result = result * 31 + name.hashCode()
        result = result * 31 + valueType.hashCode()
        return result * 31 + value.hashCode()
    }

    override fun toString(): String =
        "RemapInfoBean(keyFrames=$keyFrames, name=$name, valueType=$valueType, value=$value)"
}
