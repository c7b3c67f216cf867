package ai.cyvevia.video.playground

import android.webkit.ValueCallback
import androidx.activity.OnBackPressedCallback

internal class BackEventValueCallback(
  private val fragment: BasePlaygroundFragment,
  private val backCallback: OnBackPressedCallback
) : ValueCallback<String> {

  override fun onReceiveValue(value: String) {
    // A "false" result from the page passes the back press on to the activity.
    fragment.activity?.takeIf { value.toBooleanStrictOrNull() == false }?.apply {
      // Disabled first, or the dispatcher would route the press back here; re-enabled afterwards.
      // Only the exact string "false" passes it on.
      backCallback.isEnabled = false
      onBackPressedDispatcher.onBackPressed()
      backCallback.isEnabled = true
    }
  }
}
