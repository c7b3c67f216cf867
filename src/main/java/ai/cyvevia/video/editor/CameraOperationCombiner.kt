/*
 * Reduces one combined snapshot of six Boolean flags to a single value, emitting true when any
 * flag is true and false only when all six are false.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

// 流的合并器，专门处理复杂合并逻辑
internal class CameraOperationCombiner : suspend (FlowCollector<Boolean>, Array<Any?>) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        cs: Array<Any?>
    ) {
        // 使用索引访问数组元素
        val playbackType = cs[0]
        val hasStartRatio = cs[1]
        val hasOutputRatio = cs[2]
        val hasBgColor = cs[3]
        val hasResolutionLimit = cs[4]
        val hasStartDate = cs[5]

        // Each cast throws if its slot is null or not a Boolean, so every slot must already hold a
        // flag.
        val isDate = hasStartDate as Boolean
        val isResolutionLimit = hasResolutionLimit as Boolean
        val isColor = hasBgColor as Boolean
        val isOutputRatio = hasOutputRatio as Boolean
        val isStartRatio = hasStartRatio as Boolean
        val isPlaybackType = playbackType as Boolean

        // Example: only slot 2 true gives true.
        val hasChanges = isPlaybackType || isStartRatio || isOutputRatio || isColor || isResolutionLimit || isDate
        collector.emit(hasChanges)
    }
}
