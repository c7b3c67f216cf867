package app.network.api

import app.network.device.PgNetwork
import us.renbenix.pgcollect.api.CollectApiService

/** The analytics collect api, created once from [PgNetwork]'s client on first use. */
object ApiHolder {
    val service: CollectApiService by lazy { PgNetwork.createService(CollectApiService::class.java) }
}
