/*
 * Immutable record of a curve's type, title, icon and VIP flag.
 */
package curve

data class CurveModel(
    @get:JvmName("getType") val type: Int,
    @get:JvmName("getTitle") val title: String,
    @get:JvmName("getIcon") val icon: Int,
    @get:JvmName("isVip") val isVip: Boolean
)
