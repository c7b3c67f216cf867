/*
 * Converts nullable detainment info from upstream into non-null info for a downstream collector.
 * Null is replaced by the preset default built from the view model's context. Non-null info keeps
 * its other fields and gets layout values on its first four chats.
 */
package ai.cyvevia.video.vip.dialog

import ai.cyvevia.video.editor.preset.PresetHelper
import android.view.Gravity
import com.renbenix.cyvevia.model.resource.PurchaseDetainmentInfo
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import kotlinx.coroutines.flow.FlowCollector

class DetainmentInfoCollector(
  private val downstream: FlowCollector<PurchaseDetainmentInfo>,
  private val viewModel: PurchaseDetainmentViewModel
) : FlowCollector<PurchaseDetainmentInfo?> {
  override suspend fun emit(value: PurchaseDetainmentInfo?) {
    val info = if (value == null) {
      // No info available: fall back to the built-in default
      PresetHelper.buildPurchaseDetainmentInfo(viewModel.context)
    } else {
      // Position the first four chat entries
      val chats = value.chats.mapIndexed { index, model ->
        when (index) {
          // Index 0 is centered with no margin set, and indices 1 to 3 get end or start gravity
          // with dp margins; a list shorter than four gets only the matching cases.
          0 -> model.copy(gravity = Gravity.CENTER_HORIZONTAL)
          1 -> model.copy(gravity = Gravity.END, margin = 29.dpToPx())
          2 -> model.copy(gravity = Gravity.START, margin = 22.dpToPx())
          3 -> model.copy(gravity = Gravity.START, margin = 42.dpToPx())
          else -> model
        }
      }
      value.copy(chats = chats)
    }
    // Each upstream emission, null or not, is forwarded once.
    downstream.emit(info)
  }
}
