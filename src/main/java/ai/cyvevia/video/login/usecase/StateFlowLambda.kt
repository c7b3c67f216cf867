/*
 * Invoking ignores its Unit argument and returns the delegate's stateFlow cast to b1_2.
 */
package ai.cyvevia.video.login.usecase

import Y0.MultiTypeHandler
import kotlinx.coroutines.flow.b1_2

class StateFlowLambda(
    private val delegate: MultiTypeHandler
) {
    suspend operator fun invoke(value: Unit): b1_2 = delegate.stateFlow as b1_2
}
