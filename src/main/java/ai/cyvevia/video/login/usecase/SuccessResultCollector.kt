/*
 * Sets the shared holder to SuccessState(true) whenever the Unit flow emits, so the caller then
 * reads success.
 */
package ai.cyvevia.video.login.usecase

import account.SuccessState
import kotlin.jvm.internal.Ref

class SuccessResultCollector(
    private val resultRef: Ref.ObjectRef<Any>,
) : suspend (Unit) -> Unit {
    override suspend operator fun invoke(it: Unit) {
        val accountState = SuccessState(true)
        resultRef.element = accountState
    }
}
