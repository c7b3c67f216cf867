package us.renbenix.unityae

import com.squareup.moshi.JsonClass

/**
 * If targetEntity is missing it becomes null. If keepSourceDisplayUnchanged is missing it becomes
 * true.
 */
@JsonClass(generateAdapter = true)
data class BindEntity(
    val sourceEntity: String,
    val targetEntity: String? = null,
    val keepSourceDisplayUnchanged:Boolean = true
)
