/*
 * Pairs the current QR scan state with its content, compared by value.
 */
package scan.ui

import ai.cyvevia.video.qrscan.model.ScanState

data class ScanUiStatus(
    val scanState: ScanState,
    val content: String,
)
