/*
 * Defines the JSON binding record and an engine extension that waits until the engine is Running,
 * then sends one record for each guid, bound to toEntity.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BindEntity(
    val sourceEntity: String,
    val targetEntity: String? = null,
    val keepSourceDisplayUnchanged:Boolean = true
)

/**
 * 绑定图层具有父子关系
 */
internal suspend fun UnityAeEngine.runBindEntity(guids: Set<String>, toEntity: String?) =
    stateManager.running("BindEntity") {
        /**
         * Each record keeps keepSourceDisplayUnchanged true, and a null toEntity gives a null
         * target.
         */
        val bindList = guids.mapTo(ArrayList(guids.size)) {
            BindEntity(it, toEntity)
        }
        UnityAeMessageSender.BindEntity(bindList)
    }
