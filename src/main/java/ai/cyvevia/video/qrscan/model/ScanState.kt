package ai.cyvevia.video.qrscan.model

/**
 * Only two outcomes, so a when over it needs no else branch.
 */
enum class ScanState {

    /**
     * scan succeed
     */
    SCAN_SUCCEED,

    /**
     * scan failed
     */
    SCAN_FAILED
}
