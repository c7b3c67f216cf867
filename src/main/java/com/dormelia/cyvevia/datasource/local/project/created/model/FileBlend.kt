/*
 * Holds a layer's blend settings; opacity and mode may each be absent.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileBlend(
    val opacity: FileProperty?,
    val mode: FileProperty?
)
