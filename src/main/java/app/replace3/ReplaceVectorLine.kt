/*
 * Data holder carrying only a layer GUID, with data-class equality on that single value.
 */
package app.replace3

data class ReplaceVectorLine(
    val layerGuid: String,
)
