package app.vip.switchmap

import app.vip.model.VipRightItem

/**
 * ViewPager page item
 *
 * @param labelText Label text
 * @param labelBgRes Label background drawable
 * @param labelTextColor Label text color
 * @param rightsBgIcon Rights background icon
 * @param rightItemList Right item list
 */
data class VipPagerItem(
    val labelText: String,
    val labelBgRes: Int,
    val labelTextColor: Int,
    val rightsBgIcon: Int,
    val rightItemList: List<VipRightItem>
)
