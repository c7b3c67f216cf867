package app.editor.layout

/**
 * The list may be null, and the one labelColor is shared by every label in it.
 */
data class TrackFrameLabelModel(
    val frameLabelList: List<FrameLabelInfo>?,
    val labelColor: Int
)
