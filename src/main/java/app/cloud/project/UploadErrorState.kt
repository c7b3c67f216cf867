package app.cloud.project

/**
 * Progress defaults to 0 unless the caller passes one.
 */
internal data class UploadErrorState(
    val throwable: Throwable,
    override val progress: Int = 0
) : UploadResult() {
    // Text form uses the short state name
    override fun toString(): String = "Error(throwable=$throwable, progress=$progress)"
}
