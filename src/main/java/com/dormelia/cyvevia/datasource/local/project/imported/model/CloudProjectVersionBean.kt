/*
 * Pairs a nullable id and projectId with a required Int jsonVersion for Moshi.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudProjectVersionBean(
    val id: String?,
    val projectId: String?,
    val jsonVersion: Int
)
