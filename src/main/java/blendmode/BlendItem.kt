package blendmode

/**
 * One blend mode in the blend panel's list: [id] is the mode value a layer's blend keeps, shown
 * with its icon and the name that [nameKey] looks up.
 */
data class BlendItem(
    val id: Int,
    val iconRes: Int,
    val nameKey: String,
)
