/*
 * Holds a purchase button's title and its optional subtitle text.
 */
package app.vip.subscribe

data class PurchaseButtonTextInfo(
    val title: String,
    val subTitle: String?
) {
    val subtitle: String? get() = subTitle
}
