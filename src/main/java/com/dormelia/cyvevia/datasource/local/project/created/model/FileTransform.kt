/*
 * Groups seven transform properties, each a nullable FileProperty, so any of them may be missing
 * from the JSON.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileTransform(
    val translate: FileProperty?,
    val scale: FileProperty?,
    val rotation: FileProperty?,
    val anchor: FileProperty?,
    val skew: FileProperty?,
    val skewAxis: FileProperty?,
    val size: FileProperty?
)
