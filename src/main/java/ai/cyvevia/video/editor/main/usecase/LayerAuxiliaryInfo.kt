/*
 * Holds one auxiliary result: the integer data type code and its string payload.
 */
package ai.cyvevia.video.editor.main.usecase

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LayerAuxiliaryInfo(
    val dataType: Int,
    val result: String
)
