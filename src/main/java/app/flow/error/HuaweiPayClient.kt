/*
 * Implements the Huawei in-app purchase channel: it restores existing purchases, starts a new
 * purchase and reports a finished purchase's receipt to the order API. queryPurchases fetches
 * receipts for non-consumable and subscription products and parses them with ParseReceiptsLambda
 * on the default dispatcher. It then verifies them concurrently through VerifyReceiptsLambda. pay
 * runs three checks in order, on the parameters, HMS availability and the IAP environment, and any
 * of them can stop early with a failure outcome. Only when all pass does it hand off to
 * SubscribeProductLambda on the IO dispatcher. reportReceipt turns a purchase result into an order
 * id through ReportReceiptFlowLambda.
 */
package app.flow.error

import ai.cyvevia.video.hwpay.internal.PurchaseResult
import ai.cyvevia.video.hwpay.internal.SimpleIap.ProductType
import billing.IapManager
import billing.envReadyCheck
import billing.queryAllProductTypes
import ai.cyvevia.video.paycommon.RestoreRecordStore
import ai.cyvevia.video.payapi.InAppPurchaseClient
import ai.cyvevia.video.payapi.PayChannel
import ai.video.cyvevia.api.order.data.ReportHuaweiReceiptData
import ai.video.cyvevia.hwpay.R
import android.app.Activity
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.iap.entity.PurchaseResultInfo
import com.squareup.moshi.Moshi
import vip.purchase2.ChannelPurchase
import vip.purchase2.PayOutcome
import vip.purchase2.PayRequest
import vip.purchase2.PurchaseInfo
import vip.purchase2.PurchaseRecord
import vip.purchase2.RestoredPurchase
import app.model.value.Marker
import app.model.value.ValueWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.withContext

class HuaweiPayClient(context: Context) : InAppPurchaseClient {

    val hmsApi: IapManager = IapManager.getInstance(context)
    val restoreStore: RestoreRecordStore = RestoreRecordStore(context)
    /**
     * ParseReceiptsLambda reads this to build its InAppPurchaseData adapter, so receipt parsing
     * goes through this one instance.
     */
    val moshi: Moshi = Moshi.Builder().build()

    /**
     * Fixed at true with no runtime check; HMS availability is tested only inside pay.
     */
    override val isAvailable: Boolean = true

    /**
     * An empty result is never returned: when nothing parses, or nothing survives verification,
     * this throws a RuntimeException instead.
     */
    override suspend fun queryPurchases(): Collection<PurchaseRecord> {
        val result = coroutineScope {
            hmsApi.queryAllProductTypes(
                this,
                setOf(
                    ProductType.IN_APP_NONCONSUMABLE,
                    ProductType.IN_APP_SUBSCRIPTION,
                )
            )
        }
        // Receipts that fail to parse are dropped, so three receipts with one malformed give two
        // (orderId, receipt) pairs.
        val purchases = withContext(Dispatchers.Default) {
            ParseReceiptsLambda(
                this,
                result,
                this@HuaweiPayClient
            ).run()
        }
        if (purchases.isEmpty()) {
            throw RuntimeException("HWPlayClient No valid purchase records found.")
        }
        // Verification starts one child per pair inside this scope and drops null results; if all
        // are dropped, the chain ends in a RuntimeException with no message.
        return coroutineScope {
            VerifyReceiptsLambda(
                this,
                purchases,
                this@HuaweiPayClient
            ).run()
        }
            .map(::PurchaseRecord)
            .takeIf { it.isNotEmpty() } ?: throw RuntimeException()
    }

    /**
     * Keeps every record and maps each one to a RestoredPurchase by its id; an empty list gives an
     * empty list.
     */
    override fun filterPurchases(purchases: List<PurchaseRecord>): List<RestoredPurchase> {
        return buildList {
            purchases.forEach {
                add(RestoredPurchase(it.id))
            }
        }
    }

    override suspend fun pay(activity: Activity, params: ChannelPurchase): PayOutcome {
        FirebaseCrashlytics.getInstance().log("huawei_pay params: $params")
        // All three ids must be non-empty; if any is missing, the result is a failure outcome with
        // no message and no purchase info.
        if (params.channelProductId.isEmpty() || params.productId.isEmpty() || params.purchasePlan.isEmpty()) {
            FirebaseCrashlytics.getInstance().log("huawei_pay failed: $params")
            return PayOutcome(ValueWrapper(null), null)
        }

        // Unlike the other early exits, a failure here carries a user-facing message saying Huawei
        // pay is not supported.
        val serviceAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(activity.applicationContext)
        FirebaseCrashlytics.getInstance().log("huawei_pay is services status code: $serviceAvailable")
        if (serviceAvailable != ConnectionResult.SUCCESS) {
            return PayOutcome(
                ValueWrapper(activity.getString(R.string.str_huawei_pay_not_support)), null
            )
        }

        val envStatus = hmsApi.envReadyCheck()
        FirebaseCrashlytics.getInstance().log("huawei_pay HWIap status code: $envStatus")
        if (envStatus != PurchaseResult.SUCCESS) {
            // Only a network error gets a retry message; every other non-success status returns a
            // failure with no message.
            when (envStatus) {
                PurchaseResult.NETWORK_ERROR -> {
                    return PayOutcome(
                        ValueWrapper(activity.getString(ai.cyvevia.video.payapi.R.string.str_network_fail_and_retry)),
                        null
                    )
                }

                else -> {
                    return PayOutcome(ValueWrapper(null), null)
                }
            }
        }

        val purchaseInfo = PurchaseInfo(PayChannel.HUAWEI, params.channelProductId)
        return withContext(Dispatchers.IO) {
            SubscribeProductLambda(params, this@HuaweiPayClient, activity, purchaseInfo)()
        }
    }

    suspend fun reportReceipt(info: PurchaseResultInfo, initiation: ChannelPurchase): PayOutcome {
        FirebaseCrashlytics.getInstance().log("huawei_pay subscription get pay result: \n $initiation \n ${info.inAppPurchaseData} ")
        // retry(2) re-collects the cold flow, so the report request is sent up to three times, and
        // if every attempt throws, catch emits null. Missing inAppPurchaseData skips the request
        // and leaves orderId null.
        val orderId = info.inAppPurchaseData?.let { inAppPurchaseData ->
            ReportHuaweiReceiptData(
                initiation.purchasePlan, initiation.productId, inAppPurchaseData
            ).let(::ReportReceiptFlowLambda).flow.retry(2).catch { emit(null) }.first()
        }
        FirebaseCrashlytics.getInstance().log("huawei_pay subscription report purchase receipt pay result:  ${info.inAppPurchaseData} _ $orderId")
        // A null order id becomes a failure outcome with no message, whether it comes from missing
        // data, a null response or exhausted retries.
        if (orderId == null) {
            return PayOutcome(ValueWrapper(null), null)
        }
        return PayOutcome(
            Marker.PRESENT,
            PurchaseInfo(
                PayChannel.HUAWEI,
                orderId
            )
        )
    }

    companion object {
        @JvmField
        val REQUEST_CODE: Int = IapManager.buyRequestCode.code
    }
}
