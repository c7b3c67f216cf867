/*
 * Pairs two required strings that Moshi serializes under these property names.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParameterObserver(
        val sourceEntity: String,
        val parameterName: String
)
