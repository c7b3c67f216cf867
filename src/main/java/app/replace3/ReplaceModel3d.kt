/*
 * Holds only the guid of the layer it belongs to.
 */
package app.replace3

data class ReplaceModel3d(
    val layerGuid: String,
)
