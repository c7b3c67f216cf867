/*
 * Routes an activity result back into a playground fragment, choosing by the request code the
 * callback was built with: code 0 forwards a scanned string to the fragment's progress state, and
 * every other code hands the result to the page's pending file-chooser callback.
 */
package ai.cyvevia.video.playground

import android.app.Activity.RESULT_OK
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.launch

class PlaygroundActivityResultCallback(private val fragment: BasePlaygroundFragment, private val requestCode: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (requestCode) {
            // Scan result
            0 -> {
                if (result.resultCode == RESULT_OK) {
                    // Nothing is emitted when the result is cancelled, has no data, or lacks the
                    // scanContent extra.
                    result.data?.getStringExtra("scanContent")?.let {content ->
                        fragment.viewLifecycleScope.launch {
                            fragment.emitProgressState(content)
                        }
                    }
                }
            }

            else -> {
                fragment.fileChooserCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        /* resultCode = */ result.resultCode,
                        /* data = */ result.data
                    )
                )
            }
        }
    }
}
