package api

import ai.video.cyvevia.api.adtrack.AdTrackApi
import ai.video.cyvevia.api.coupon.CouponApi
import ai.video.cyvevia.api.export.ExportCountForFreeApi
import ai.video.cyvevia.api.ops.OpsApi
import ai.video.cyvevia.api.order.OrderApi
import ai.video.cyvevia.api.preset.PresetApi
import ai.video.cyvevia.api.project.ProjectApi
import ai.video.cyvevia.api.region.RegionApi
import ai.video.cyvevia.api.user.UserApi
import app.network.device.PgNetwork

/**
 * The app's Retrofit apis, each created once from [PgNetwork]'s client on first use (a use before
 * the client is built throws, and the next use tries again).
 */
object ApiHolder {
    val userApi: UserApi by lazy { PgNetwork.createService(UserApi::class.java) }
    val projectApi: ProjectApi by lazy { PgNetwork.createService(ProjectApi::class.java) }
    val orderApi: OrderApi by lazy { PgNetwork.createService(OrderApi::class.java) }
    val opsApi: OpsApi by lazy { PgNetwork.createService(OpsApi::class.java) }
    val exportCountForFreeApi: ExportCountForFreeApi by lazy { PgNetwork.createService(ExportCountForFreeApi::class.java) }
    val couponApi: CouponApi by lazy { PgNetwork.createService(CouponApi::class.java) }
    val adTrackApi: AdTrackApi by lazy { PgNetwork.createService(AdTrackApi::class.java) }
    val regionApi: RegionApi by lazy { PgNetwork.createService(RegionApi::class.java) }
    val presetApi: PresetApi by lazy { PgNetwork.createService(PresetApi::class.java) }

    /** The user api under the names the account and VIP code use. */
    val API: UserApi get() = userApi
    val accountApi: UserApi get() = userApi
}

object ApiProvider {
    val userApi: UserApi get() = ApiHolder.userApi
}
