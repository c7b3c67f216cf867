/*
 * Bundles a titled list of effects under a string id.
 */
package app.model

data class EffectPackageGroups(
    val id: String,
    val title: String,
    val effects: List<*>
) {
    companion object {
        const val LUT_GROUP_ID = "_CustomLut"
    }
}
