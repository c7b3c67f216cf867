/*
 * Holds three integer indexes, camera, empty and group, none nullable.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IndexesBean(
    val camera: Int,
    val empty: Int,
    val group: Int
)
