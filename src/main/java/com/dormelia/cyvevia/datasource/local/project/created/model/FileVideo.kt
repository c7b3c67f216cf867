/*
 * Holds one required FileVideoInfo under the key videoDescription.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileVideo(
    val videoDescription: FileVideoInfo
)
