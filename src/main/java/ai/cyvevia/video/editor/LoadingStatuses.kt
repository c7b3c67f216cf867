package ai.cyvevia.video.editor

/** Nothing is loading. */
data object LoadingStatusIdle : LoadingStatus

/** Loading has started; no progress is known yet. */
data object LoadingStatusLoading : LoadingStatus

/** Loading failed. */
data object LoadingStatusFailed : LoadingStatus

/** Loading is under way; [progress] is in percent (0..100). */
data class InProgressStatus(val progress: Int) : LoadingStatus
