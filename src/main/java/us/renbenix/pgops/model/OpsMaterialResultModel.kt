/*
 * Holds a list of items whose type must extend OpsMaterial, for reading through Moshi.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OpsMaterialResultModel<T : OpsMaterial>(val items: List<T>)
