package settings

/** Log tags that QA filters on. */
object LogTags {
    /** Performance timings (load and render times) logged for QA. */
    const val QA_PERFORMANCE_TAG = "QA_PERFORMANCE"
}
