package app.editor.layout

/** A frame range picked on a single track, from [start] to [end], both in track frames. */
data class SelectionRange(
    val start: Int,
    val end: Int,
)
