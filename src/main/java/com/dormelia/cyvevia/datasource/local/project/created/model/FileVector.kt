/*
 * Pairs a required string key with an optional list of FileProperty parameters.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileVector(
  val key: String,
  val parameters: List<FileProperty>?
)
