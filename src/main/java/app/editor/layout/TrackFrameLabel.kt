/*
 * Holds an optional list of frame numbers to label on a track, with their color.
 */
package app.editor.layout

data class TrackFrameLabel(
    val frameLabelList: List<Int>?,
    val labelColor: Int
)
