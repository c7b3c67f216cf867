/*
 * Pairs a VIP product with the page type showing it and whether it is selected.
 */
package app.vip.model

import app.content.util.CyveviaUtils as PageType

data class ProductInfoWrapper(
    val productInfo: VipProductInfo,
    val currentPageType: PageType,
    val selected: Boolean
) {
    val pageType: PageType get() = currentPageType
    val isSelected: Boolean get() = selected
}
