package shapes

/** One cell of the shape panel's grid: the shape's key, its vector drawable and whether it is the editing layer's shape. */
data class ShapeItem(val key: String, val resId: Int, val selected: Boolean) {
    /** The id the panel's events report: the shape's key. */
    val contentId: String get() = key
}
