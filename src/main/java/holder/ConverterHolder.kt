package holder

import us.renbenix.pgops.interfaces.OpsCallback

/**
 * The converter that turns decoded ops materials into list items. MaterialApi.customParser is
 * stored here, so the ops code below MaterialApi (the material list loader, the operational
 * materials of the ops client) reaches the same converter.
 */
object ConverterHolder {
    @JvmField
    var converter: OpsCallback? = null
}
