/*
 * Immutable value holding a data type code, render time and argument string.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityAuxiliaryData(val dataType: Int, val renderTime: Double, val args: String)
