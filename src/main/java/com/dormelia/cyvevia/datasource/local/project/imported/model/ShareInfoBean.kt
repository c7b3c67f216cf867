/*
 * Holds six required, non-null share fields, so a JSON read fails if any is absent.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareInfoBean(
    val author: String,
    val comment: String,
    val expireAt: Long,
    val id: String,
    val juiceAmount: Int,
    val name: String
)
