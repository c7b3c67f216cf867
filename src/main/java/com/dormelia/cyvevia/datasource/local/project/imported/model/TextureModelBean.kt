/*
 * Holds a texture's numeric type, a two-float vector and a path, each defaulted when missing from
 * JSON.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextureModelBean (
    val type: Int = 0,
    val vector: Vector2 = Vector2(1.0f,1.0f),
    val texturePath: String = "",
)
