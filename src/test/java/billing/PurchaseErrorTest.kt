package billing

import ai.cyvevia.video.hwpay.internal.PurchaseResult
import ai.cyvevia.video.hwpay.internal.SimpleIap
import app.video.util.VideoHelper
import com.google.firebase.FirebaseApp
import com.huawei.hms.iap.IapApiException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A failed purchase is reported by the store's status code; anything unknown is OTHER_ERROR. */
@RunWith(RobolectricTestRunner::class)
class PurchaseErrorTest {
    @Test
    fun storeStatusCodesMapToPurchaseResults() {
        // The start initializes Firebase first; the mapper logs each failure to Crashlytics.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val product = Product("vip_month", SimpleIap.ProductType.IN_APP_SUBSCRIPTION)
        assertEquals(PurchaseResult.USER_CANCELED, VideoHelper.mapPurchaseException(IapApiException(60000, "c"), product))
        assertEquals(PurchaseResult.ALREADY_OWNED, VideoHelper.mapPurchaseException(IapApiException(60051, "o"), null))
        assertEquals(PurchaseResult.OTHER_ERROR, VideoHelper.mapPurchaseException(IapApiException(1, "?"), null))
        assertEquals(PurchaseResult.OTHER_ERROR, VideoHelper.mapPurchaseException(IllegalStateException(), null))
    }
}
