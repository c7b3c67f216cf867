package vipusecase

import vipproduct.VipProduct

/** Loads the products the VIP purchase page offers. */
fun interface FetchVipProducts {
    suspend operator fun invoke(): List<VipProduct>
}
