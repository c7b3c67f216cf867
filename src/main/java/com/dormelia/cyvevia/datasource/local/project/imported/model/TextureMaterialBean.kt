/*
 * Holds an imported material's duration, paths, a cutFrom/cutTo range defaulting to zero, the
 * isAblum flag, name, optional serviceData, and rowAndCluns, which defaults to Vector2(1f, 1f).
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.renbenix.cyvevia.model.domain.Vector2
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextureMaterialBean(
    val duration: Float,
    val filePath: String?,
    val textureFilePath: String?,
    val cutFrom: Float = 0f,
    val cutTo: Float = 0f,
    val isAblum: Boolean = false,
    val name: String?,
    val serviceData: MaterialServiceDataBean? = null,
    val rowAndCluns: Vector2 = Vector2(1f, 1f),
)
