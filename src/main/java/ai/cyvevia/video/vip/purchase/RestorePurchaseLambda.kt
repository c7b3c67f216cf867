/*
 * Restores earlier in-app purchases by querying the purchase client, loading every returned order
 * concurrently in the caller's scope, then reading the user's VIP status. Success means every
 * purchase loaded as COMPLETED, at least one exists, and the state is not DEFAULT; then a navigate
 * event carries state, expiry and grade. Otherwise, or when any step throws, a failure toast is
 * emitted, and loadingState is set to false afterwards.
 */
package ai.cyvevia.video.vip.purchase

import ai.cyvevia.video.R
import ai.cyvevia.video.payapi.InAppPurchaseClient
import ai.cyvevia.video.payapi.model.Order
import ai.cyvevia.video.user.model.VipStatus
import ai.cyvevia.video.vip.state.VipStateActivity
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import app.cyvevia.util.CommonUtils
import app.account.VipInfo
import app.evnolia.EditorHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class RestorePurchaseLambda(
    private val purchaseClient: InAppPurchaseClient,
    private val viewModel: VipPurchaseViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val purchases = purchaseClient.queryPurchases()
            val jobs = purchases.map { purchase ->
                scope.async {
                    LoadOrderLambda(viewModel, purchase.id).invoke()
                }
            }
            // awaitAll rethrows the first failed load, which the catch turns into the failure
            // toast.
            val results = jobs.awaitAll()
            // Example: three purchases with two COMPLETED fail the size check below even if VIP
            // status is active.
            val completedList = results.filter { it == Order.Status.COMPLETED }

            val vipStatus = EditorHelper.queryUserVipStatus() as VipInfo

            // 所有订单都已完成且会员状态有效时才视为恢复成功
            if (purchases.size == completedList.size && completedList.isNotEmpty() && vipStatus.state != VipStatus.DEFAULT) {
                viewModel.navigateEvents.emit(
                    VipStateActivity.Params(
                        vipStatus.state,
                        vipStatus.expire,
                        vipStatus.grade
                    )
                )
            } else {
                completedList.toString()
                vipStatus.toString()
                viewModel.toastEvents.emit(
                    getStringRes(
                        R.string.str_vip_restore_purchase_faile,
                        CommonUtils.getAppInstance()
                    )
                )
            }
        } catch (e: Exception) {
            viewModel.toastEvents.emit(
                getStringRes(
                    R.string.str_vip_restore_purchase_faile,
                    CommonUtils.getAppInstance()
                )
            )
        }
        viewModel.loadingState.value = false
    }

}
