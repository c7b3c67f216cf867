/*
 * Handles a failure from the send-verification-code flow: logs it, converts it with AppHelper's
 * toServerErrorResult and stores that in the shared holder, emitting nothing so the flow ends
 * empty.
 */
package ai.cyvevia.video.login.usecase

import app.helper.AppHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import log.AppLogger

class MobileVerifyErrorHandler(
    private val resultRef: Ref.ObjectRef<Any>,
) : suspend (FlowCollector<String?>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<String?>, e: Throwable) {
        val logger = AppLogger.getLogger()
        logger.log("send mobile verify code exception $e")
        val serverErrorResult = with(AppHelper) { e.toServerErrorResult() }
        resultRef.element = serverErrorResult
    }
}
