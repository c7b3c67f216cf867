package app.download

/**
 * What a download flow emits: Progress while bytes arrive, then one Finished or one Failure.
 */
sealed class DownloadEvent

/** Percent of the file received so far, 0 to 100. */
data class Progress(val progress: Int) : DownloadEvent()

/** The download stopped with this error (null when the request gave none). */
data class Failure(val throwable: Throwable?) : DownloadEvent() {
    val cause: Throwable? get() = throwable
}
