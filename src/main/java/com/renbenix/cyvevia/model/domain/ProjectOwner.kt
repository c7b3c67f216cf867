/*
 * Holds an owner's id and nickname, which Moshi reads and writes as JSON.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectOwner(
    val ownerId: String,
    val nickname: String,
)
