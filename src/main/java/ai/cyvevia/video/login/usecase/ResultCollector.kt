package ai.cyvevia.video.login.usecase

import account.SuccessState
import Y0.MultiTypeHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import app.user.AccountSession

class ResultCollector(
    private val outcomeRef: Ref.ObjectRef<Any?>,
    handler: MultiTypeHandler
) : FlowCollector<Unit> {
    /**
     * Each emission (the account was destroyed on the server) clears the local session and stores
     * SuccessState(true) in outcomeRef.
     */
    override suspend fun emit(value: Unit) {
        AccountSession.logout()
        outcomeRef.element = SuccessState(true)
    }
}
