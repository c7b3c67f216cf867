package app.editor.range

/**
 * The frames a single-track panel may show: first..last, with last = Int.MAX_VALUE for an open end.
 */
typealias FrameRange = IntRange
