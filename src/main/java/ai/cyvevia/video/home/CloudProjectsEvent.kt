package ai.cyvevia.video.home

/** One-shot events of the cloud project page. */
sealed class CloudProjectsEvent {
    /** Loading the cloud projects failed: show [title] and [message] in a dialog. */
    data class ShowErrorDialog(val title: String, val message: String) : CloudProjectsEvent()

    /** The page's list can no longer be trusted: hide it until the next page update. */
    object EliminablePageErrorEvent : CloudProjectsEvent()
}
