/*
 * Collects one of two flows for the camera fragment, chosen by mode. Mode 0 treats each value as a
 * loading flag and shows or hides the loading layout. Any other mode treats each value as a scan
 * status and, on success, hands the content back to the calling activity and closes it.
 */
package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.qrscan.model.ScanState
import android.app.Activity
import android.content.Intent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import scan.ui.ScanUiStatus

class ScanEventCollector(
    private val scope: CoroutineScope,
    private val fragment: CameraFragment,
    private val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            //加载中状态
            0 -> {
                val lightLoading = value as Boolean
                fragment.binding.loadingLayout.root.visibility = if (lightLoading) View.VISIBLE else View.GONE
            }

            //扫描结果
            else -> {
                // A null status is ignored, and SCAN_FAILED leaves the screen unchanged.
                val scanStatus = value as ScanUiStatus? ?: return
                when (scanStatus.scanState) {
                    ScanState.SCAN_SUCCEED -> {
                        val intent = Intent()
                        intent.putExtra("scanContent", scanStatus.content)
                        // The result has to be set before finish() so that the caller receives the
                        // content under the extra "scanContent".
                        fragment.requireActivity().setResult(Activity.RESULT_OK, intent)
                        fragment.requireActivity().finish()
                    }
                    ScanState.SCAN_FAILED -> {
                        //do nothing
                    }
                }
            }
        }
    }
}
