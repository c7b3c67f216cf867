package opsapi

import app.network.device.PgNetwork
import us.renbenix.pgops.api.OpsApi

/** The ops (material positions and operational activities) api, created once on first use. */
object OpsApiHolder {
    val opsApi: OpsApi by lazy { PgNetwork.createService(OpsApi::class.java) }
    val api: OpsApi get() = opsApi
}
