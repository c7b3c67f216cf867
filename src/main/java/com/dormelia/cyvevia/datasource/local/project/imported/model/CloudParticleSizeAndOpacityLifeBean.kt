/*
 * Holds a list of size-and-opacity points and a type string; Moshi generates its adapter.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudParticleSizeAndOpacityLifeBean(
    val points: List<CloudParticleSizeAndOpacityPointBean>,
    val type: String,
)
