package app.cloud.project

/**
 * A stage of a project upload, in the order ShareUploadCollector emits them, with the progress
 * (0..100) that the upload dialog shows for it.
 */
sealed class UploadResult {
    abstract val progress: Int
}

/** The upload flow's states are the upload results under another name. */
internal typealias ShareUploadState = UploadResult

internal typealias PrepareState = PrepareStatus

internal class ResourcesCollectedState : UploadResult() {
    override val progress: Int get() = 10
    override fun toString(): String = "ResourcesCollected(progress=$progress)"
}

internal class CloudSpaceCheckedState : UploadResult() {
    override val progress: Int get() = 20
    override fun toString(): String = "CloudSpaceChecked(progress=$progress)"
}

internal class CopyFileCompleteState : UploadResult() {
    override val progress: Int get() = 30
    override fun toString(): String = "CopyFileComplete(progress=$progress)"
}

internal class CloudAsyncResponseState : UploadResult() {
    override val progress: Int get() = 40
    override fun toString(): String = "CloudAsyncResponse(progress=$progress)"
}

/** Resource shards going up; ProgressEmitter spreads them over 40..80. */
internal data class UploadInProgressState(override val progress: Int) : UploadResult()

internal class UploadSuccessState : UploadResult() {
    override val progress: Int get() = 90
    override fun toString(): String = "UploadSuccess(progress=$progress)"
}

internal class CheckInFragmentInvalidState : UploadResult() {
    override val progress: Int get() = 95
    override fun toString(): String = "CheckInFragmentInvalid(progress=$progress)"
}
