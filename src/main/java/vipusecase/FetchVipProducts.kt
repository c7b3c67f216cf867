package vipusecase

import app.vip.model.VipProductInfo

/** Loads the products the VIP purchase page offers. */
fun interface FetchVipProducts {
    suspend operator fun invoke(): List<VipProductInfo>
}
