package app.editor.tracks

/**
 * The editor's track list as its edits select on it (ExtendOrCutLayerAction): selecting a track
 * hands its index to [scrollTo], which brings that track into view on the track panel.
 */
class TrackListManager(private val scrollTo: (Int) -> Unit) {
    fun selectTrack(trackIndex: Int) = scrollTo(trackIndex)
}
