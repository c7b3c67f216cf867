/*
 * Immutable value describing the move of a source entity to an insertion index in a target entity,
 * serializable through Moshi.
 */
package us.renbenix.unityae

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoveEntity(
    /**
     * 源文件ID
     */
    val sourceEntity: String,

    /**
     *是否保持原有显示效果
     */
    val keepSourceDisplayUnchanged: Boolean,

    /**
     * 目标文件ID
     */
    val targetEntity: String,

    /**
     * 目标插入下标
     */
    val targetInsertIndex: Int,

    val isChildEffect: Boolean
)
