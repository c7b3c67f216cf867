/*
 * Matting configuration whose two properties both have defaults, so Moshi can fill either absent
 * key.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudMattingConfigBean(
    val bgColor: String = "#00000000",
    val maskMaxSize: List<Float> = listOf(2000F, 2000F),
)
