/*
 * Holds an id and version pair, compared by value as a data class.
 */
package com.dormelia.cyvevia.datasource.remote.ops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdInfo(
    val id:String,
    val version:String
)
