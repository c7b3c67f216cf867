/*
 * Opens QrScanActivity and waits for the first value on the fragment's pendingFlow. It then sends
 * the callback either an empty string or a JSON object holding the scanned template's details
 * under QRInfo.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.qrscan.QrScanActivity
import android.content.Intent
import bridge.ActivityCallback
import kotlinx.coroutines.flow.first
import org.json.JSONObject

internal suspend fun BasePlaygroundFragment.QrScanJob(activityCallback: ActivityCallback, callbackName: String?) {
    val fragment = this
    val qrScanIntent = Intent(fragment.requireContext(), QrScanActivity::class.java)
    fragment.scanLauncher.launch(qrScanIntent)
    val qrResult = fragment.pendingFlow.first()
    if (qrResult == null) {
        if (callbackName != null) {
            activityCallback.sendResult(callbackName, "")
        }
    } else {
        val info = JSONObject()
        val qrInfo = JSONObject()
        qrInfo.put("sourceId", qrResult.templateId)
        // templateId fills both sourceId and id.
        qrInfo.put("id", qrResult.templateId)
        qrInfo.put("source", qrResult.templateName)
        // When sourceType is null, put receives null, and JSONObject.put with a null value removes
        // the key, so type is then absent.
        qrInfo.put("type", qrResult.sourceType?.getValue())
        info.put("QRInfo", qrInfo)
        if (callbackName != null) {
            activityCallback.sendResult(callbackName, info.toString())
        }
    }
}
