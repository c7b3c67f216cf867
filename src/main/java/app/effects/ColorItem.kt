package app.effects

/**
 * One swatch of a colour list: its ARGB colour and whether it is the picked one.
 *
 * The lists read the same two fields under the names their adapters use: [color] is [argb],
 * and [withBorder] (HSL list) and [isSelected] (text colour list) are [selected]. Equality covers
 * both fields, so a change of selection rebinds the item.
 */
data class ColorItem(val argb: Int, var selected: Boolean) {

    val color: Int get() = argb

    var withBorder: Boolean
        get() = selected
        set(value) { selected = value }

    var isSelected: Boolean
        get() = selected
        @JvmName("setIsSelected")
        set(value) { selected = value }
}
