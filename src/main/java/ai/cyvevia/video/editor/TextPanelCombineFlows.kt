/*
 * Gives combine an array of nulls sized to the flows.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.Flow

internal class TextPanelCombineFlows(
    private val flows: Array<out Flow<*>>,
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls<Any>(flows.size)
}
