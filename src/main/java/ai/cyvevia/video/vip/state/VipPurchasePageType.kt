/*
 * Parcelable sealed page types for the purchase screen: three purchase variants grouped under
 * Purchase, plus UpgradeSVIP, so any can travel as an Intent extra.
 */
package ai.cyvevia.video.vip.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class VipPurchasePageType : Parcelable {
    @Parcelize
    sealed class Purchase : VipPurchasePageType() {

        @Parcelize
        data object PurchaseVIP : Purchase()

        @Parcelize
        data object PurchaseSVIP : Purchase()

        @Parcelize
        data object PurchaseOnlySVIP : Purchase()
    }

    @Parcelize
    data object UpgradeSVIP : VipPurchasePageType()
}
