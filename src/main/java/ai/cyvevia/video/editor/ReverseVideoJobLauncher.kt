/*
 * Runs the reverse-video use case for one layer and reports events through a DeliverEventHandler
 * built with the model and 0. Any exception sets the reverse progress to -1, and then it is either
 * logged or recorded.
 */
package ai.cyvevia.video.editor

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update
import log.AppLogger
import app.timeline2.Layer2

class ReverseVideoJobLauncher(
    private val model: EditorViewModel,
    private val request: Layer2
) {
    suspend operator fun invoke() {
        try {
            AppLogger.instance().log("start reverse video job launch")
            model.compositionUseCaseProvider.reverseVideoUseCase.get().reverseVideo(
                request,
                DeliverEventHandler(model, 0)
            )
        } catch (ex: Exception) {
            model.reverseVideoProgress.update { -1 }
            // On the JVM, coroutine cancellation uses this same exception type, so cancelling the
            // job is logged rather than recorded as a failure.
            if (ex is CancellationException) {
                AppLogger.instance().log("ReverseVideoJob cancel")
            } else {
                AppLogger.instance().recordException(
                    IllegalStateException(
                        "ReverseVideoJob fail",
                        ex
                    )
                )
            }
        }
    }
}
