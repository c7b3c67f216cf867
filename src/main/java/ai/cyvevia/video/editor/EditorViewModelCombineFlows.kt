/*
 * Builds the array combine fills, holding one null slot per flow.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.Flow

/**
 * 使用 combine，处理多个 Flow 的合并
 */
internal class EditorViewModelCombineFlows(
    private val flows: Array<out Flow<*>>,
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls<Any>(flows.size)
}
