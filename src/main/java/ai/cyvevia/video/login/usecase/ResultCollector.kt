package ai.cyvevia.video.login.usecase

import account.SuccessState
import Y0.MultiTypeHandler
import app.evnolia.EditorHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import session.UserSession

class ResultCollector(
    private val outcomeRef: Ref.ObjectRef<Any?>,
    handler: MultiTypeHandler
) : FlowCollector<Unit> {
    /**
     * Each emission refreshes the session, stores SuccessState(true) in outcomeRef, then reloads
     * the editor.
     */
    override suspend fun emit(value: Unit) {
        UserSession.refresh()
        outcomeRef.element = SuccessState(true)
        EditorHelper.reload()
    }
}
