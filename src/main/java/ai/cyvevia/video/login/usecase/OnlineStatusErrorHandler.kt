/*
 * Acts as a flow catch handler chosen by state: 0 logs and rethrows, 1 records the exception and
 * lets the flow end, 2 through 7 only read the message, and any other value rethrows.
 */
package ai.cyvevia.video.login.usecase

import kotlinx.coroutines.flow.FlowCollector
import log.AppLogger

class OnlineStatusErrorHandler(
    // Selects which of the shared handlers runs
    private val state: Int,
) : suspend (FlowCollector<Boolean>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Boolean>, e: Throwable) {
        when (state) {
            0 -> {
                AppLogger.getLogger().log("check online status exception $e")
                throw e
            }
            1 -> {
                AppLogger.getLogger().recordException(e)
                e.toString()
            }
            2 -> e.message
            3 -> e.message
            4 -> e.message
            5 -> e.message
            6 -> e.message
            7 -> e.message
            else -> throw e
        }
    }
}
