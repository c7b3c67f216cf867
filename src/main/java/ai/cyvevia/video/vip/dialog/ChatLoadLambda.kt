/*
 * Runs a ConversionReference built from the same owner, message and view model on the IO
 * dispatcher, and suspends the caller until that call returns.
 */
package ai.cyvevia.video.vip.dialog

import component.ComponentContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChatLoadLambda(
  private val owner: ComponentContextWrapper,
  private val message: String,
  private val viewModel: PurchaseDetainmentViewModel
) {
  // Runs the work off the main thread
  suspend operator fun invoke() {
    withContext(Dispatchers.IO) {
      ConversionReference(owner, message, viewModel)()
    }
  }
}
