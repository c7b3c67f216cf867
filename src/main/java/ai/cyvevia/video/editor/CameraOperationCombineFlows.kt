/*
 * Supplies an array of null slots, one per given flow, for combine.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.Flow

/**
 * 使用 combine 间接操作，处理多个 Flow 的合并
 */
internal class CameraOperationCombineFlows(
    private val flows: Array<out Flow<*>>,
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls<Any>(flows.size)
}
