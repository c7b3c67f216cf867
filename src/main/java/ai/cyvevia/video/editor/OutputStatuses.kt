package ai.cyvevia.video.editor

/** No export running. */
object OutputStatusIdle : OutputStatus

/** The export or processing is running (shown with the render loading dialog). */
object OutputProcessing : OutputStatus

/** The export failed. */
object OutputStatusFailed : OutputStatus

/** The export was cancelled. */
object OutputStatusCanceled : OutputStatus

/** The exported file was saved to the gallery. */
object OutputStatusSaved : OutputStatus

/** The output is ready; [result] is what the job produced (a path, a bitmap, a project id, ...). */
data class SuccessStatus(val result: Any?) : OutputStatus
