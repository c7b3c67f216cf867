/*
 * Exposes four of api.ApiHolder's lazily created Retrofit apis under this package; each getter
 * reads through, so both holders share one instance.
 */
package app.api

import ai.video.cyvevia.api.order.OrderApi
import ai.video.cyvevia.api.project.ProjectApi
import ai.video.cyvevia.api.region.RegionApi
import ai.video.cyvevia.api.user.UserApi

/** The app's Retrofit apis (see [api.ApiHolder]). */
object ApiHolder {
    /**
     * A first read here triggers api.ApiHolder's lazy creation, which throws if the network client
     * isn't built yet.
     */
    val userApi: UserApi get() = api.ApiHolder.userApi
    val regionApi: RegionApi get() = api.ApiHolder.regionApi
    val projectApi: ProjectApi get() = api.ApiHolder.projectApi
    val orderApi: OrderApi get() = api.ApiHolder.orderApi
}
