package app.editor.ruler

/** The component of a vector parameter that a slot of the triple-range row edits. */
enum class TripleRangeSlot {
    X, Y, Z, W
}
