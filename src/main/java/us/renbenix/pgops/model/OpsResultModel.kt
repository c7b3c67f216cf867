/*
 * Generic wrapper holding a list of items of any type, read through Moshi.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OpsResultModel<T>(val items: List<T>)
