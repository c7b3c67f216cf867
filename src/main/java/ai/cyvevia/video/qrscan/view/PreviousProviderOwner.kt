package ai.cyvevia.video.qrscan.view

/**
 * A host activity that hands the album page the screen it was opened from. AlbumFragment's b and c
 * buttons report to that screen; without such a host they do nothing.
 */
interface PreviousProviderOwner {
    fun requirePreviousOrNull(): PreviousProvider?
}

/** The screen the album page was opened from. */
interface PreviousProvider {
    /** The user backed out of the album page. */
    fun notifyCanceled()

    /** The user asked for the other way in (the button shown with partial media access). */
    fun notifyAlternateActivityRequested()
}
