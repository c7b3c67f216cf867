package catalog

import ai.cyvevia.video.vip.model.ProductInfo
import app.vip.model.VipProductInfo

/** The VIP (not SVIP) products of a product list, in its order. */
fun List<VipProductInfo>.asVipList(): List<VipProductInfo> = filter { it.grade == ProductInfo.Grade.VIP }
