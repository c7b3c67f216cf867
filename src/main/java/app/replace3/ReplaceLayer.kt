/*
 * Pairs a layer guid with its start frame and ReplaceType.
 */
package app.replace3

import us.renbenix.cyvevia.repository.model.ReplaceType

data class ReplaceLayer(val layerStartFrame: Int, val layerGuid: String, val type: ReplaceType)
