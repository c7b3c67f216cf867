/*
 * Creates one null slot per flow, sizing the array combine fills.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.Flow

internal class DynamicMaterialPanelCombineFlows(
    private val flows: Array<out Flow<*>>,
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls<Any>(flows.size)
}
