/*
 * Returns a new all-null array with one slot for each flow given.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.Flow

internal class OperationButtonValuesLambda(val flows: Array<Flow<*>>) : Function0<Array<*>> {
    override fun invoke(): Array<*> {
        return arrayOfNulls<Any?>(flows.size)
    }
}
