/*
 * Open base type with no properties; the nested HSL subtype adds nullable type fields, a required
 * uiIndex and an optional group list.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class FileEffectUiParameter {

    @JsonClass(generateAdapter = true)
    data class HSL(
        val type: Int?,
        val typeName: String?,
        val uiMarkLine: String?,
        val uiIndex: Int,
        val uiGroup: List<FileEffectHslUiGroup>?
    ) : FileEffectUiParameter()
}
