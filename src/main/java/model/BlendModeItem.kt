package model

/** One blend-mode category of the blend panel: its shown title, its type, and whether it is picked. */
data class BlendModeItem(
    val title: String,
    val type: Int,
    val isSelected: Boolean,
)
