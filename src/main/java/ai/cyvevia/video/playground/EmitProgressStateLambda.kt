/*
 * Verifies the session's code through the fragment's view model and emits whatever it returns on
 * the fragment's pendingFlow.
 */
package ai.cyvevia.video.playground

internal class EmitProgressStateLambda(
    private val fragment: BasePlaygroundFragment,
    private val sessionId: String
) {
  suspend operator fun invoke() {
    fragment.run {
      viewModel.verifyCodeAndReport(sessionId, true).let {
        pendingFlow.emit(it)
      }
    }
  }
}
