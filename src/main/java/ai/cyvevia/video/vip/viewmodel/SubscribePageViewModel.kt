package ai.cyvevia.video.vip.viewmodel

import ai.cyvevia.video.R
import ai.cyvevia.video.vip.state.VipPurchasePageType
import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import ai.cyvevia.video.App
import callback.ActivityCallback
import camera.CameraHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import app.vip.switchmap.VipPagerItem

/**
 * ViewModel for the subscription page.
 *
 * Builds the plan tab-pages from the page type passed in [SavedStateHandle].
 */
class SubscribePageViewModel(
    val savedState: SavedStateHandle
) : ViewModel() {

    var logoRotationJob: Job? = null

    var handled = false

    /**
     * This flow has no replay, so anything emitted while nothing is collecting is dropped.
     */
    val mutableSubscribePageState = MutableSharedFlow<Any>()
    val uiState = mutableSubscribePageState

    /**
     * Both plans are built on every call, and SVIP is always first in the returned list.
     */
    /** The rights pages of the page, as [buildPlans] builds them. */
    val value: List<VipPagerItem> get() = buildPlans()

    fun buildPlans(): List<VipPagerItem> {
        val svip = VipPagerItem(
            "SVIP",
            R.drawable.bg_vip_grade_label_svip,
            Color.WHITE,
            R.drawable.icon_subscribe_svip_rights,
            ActivityCallback(App.instance, 3).assemble()
        )
        val vip = VipPagerItem(
            "VIP",
            R.drawable.bg_vip_grade_label_vip,
            Color.BLACK,
            R.drawable.icon_subscribe_vip_rights,
            CameraHolder(App.instance, 4).assemble()
        )
        // A missing page type, or any type not listed below, falls through to the two-plan list.
        val purchasePageType = savedState.get<VipPurchasePageType>("page_type")
        // Pages that only offer SVIP show a single plan
        return when (purchasePageType) {
            is VipPurchasePageType.UpgradeSVIP, is VipPurchasePageType.Purchase.PurchaseOnlySVIP -> listOf(svip)
            else -> listOf(svip, vip)
        }
    }

    public override fun onCleared() {
        super.onCleared()
        // Stops any logo rotation still running so it does not outlive this ViewModel.
        logoRotationJob?.cancel(null)
    }
}
