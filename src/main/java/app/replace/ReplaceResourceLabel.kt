/*
 * Text label carrying an integer indicator id and a flag that marks drawable indicators.
 */
package app.replace

data class ReplaceResourceLabel(
    val indicatorId: Int,
    val isDrawableIndicator: Boolean,
    val text: String
)
