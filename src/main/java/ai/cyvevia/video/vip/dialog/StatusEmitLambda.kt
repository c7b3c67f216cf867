/*
 * Emits the stored message into the view model's eventFlow when invoked.
 */
package ai.cyvevia.video.vip.dialog

internal class StatusEmitLambda(
  private val viewModel: PurchaseDetainmentViewModel,
  private val message: String
) {
  suspend operator fun invoke() = viewModel.eventFlow.emit(message)
}
