package media

/**
 * The selection of one album item: its 1-based order among the picked items, or 0 when it is not
 * picked.
 */
data class SelectionState(val selectionNumber: Int)
