/*
 * Pairs a field code and type with an optional id list and optional pack info.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NextFieldCodeInfo(
    val fieldCode:String,
    val ids: List<IdInfo>?,
    val packInfo:String?,
    val type:String,
)
