/*
 * Runs one store purchase in a bare activity: onCreate builds a Product from the productId and
 * productTypeCode extras and launches QueryProductLambda, and the payment client's result arrives
 * in onActivityResult, which hands it to HandleActivityResultLambda and finishes. A missing or
 * empty productId ends the flow at once through finishWithError, which reports the failure to the
 * shared IapManager.
 */
package ai.cyvevia.video.hwpay

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ai.cyvevia.video.hwpay.internal.SimpleIap
import ai.cyvevia.video.payapi.model.ProductType
import billing.IapManager
import billing.Product
import app.flow.error.HandleActivityResultLambda
import app.flow.error.HuaweiPayClient
import app.flow.error.QueryProductLambda
import kotlinx.coroutines.launch

class HWPayBridgeActivity : FragmentActivity() {
    companion object {
        const val PRODUCT_ID_KEY = "productId"
        const val PRODUCT_TYPE_CODE = "productTypeCode"
    }

    /**
     * Assigned first in onCreate; finishWithError reads it, so it must not run before that.
     */
    lateinit var manager: IapManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = IapManager.getInstance(this)
        val productId = intent.getStringExtra(PRODUCT_ID_KEY)?.takeIf { it.isNotEmpty() }
        val product = productId?.let {
            // An absent extra reads as 0; any code other than SUBSCRIBE or CONSUMABLE falls back
            // to subscription.
            val productCode = intent.getIntExtra(PRODUCT_TYPE_CODE, 0).let { code ->
                when (code) {
                    ProductType.SUBSCRIBE.code -> {
                        SimpleIap.ProductType.IN_APP_SUBSCRIPTION
                    }

                    ProductType.CONSUMABLE.code -> {
                        SimpleIap.ProductType.IN_APP_NONCONSUMABLE
                    }

                    else -> {
                        SimpleIap.ProductType.IN_APP_SUBSCRIPTION
                    }
                }
            }
            Product(it, productCode)
        }
        if (product == null) {
            finishWithError(IllegalArgumentException("empty productId"))
            return
        }
        lifecycleScope.launch {
            // The activity stays open for onActivityResult once the purchase screen starts; a failed
            // query or purchase intent finishes it with the error.
            QueryProductLambda(this@HWPayBridgeActivity, product)()
        }
    }

    fun finishWithError(error: Exception) {
        // finish() is called without waiting for sendFailure to complete.
        lifecycleScope.launch {
            manager.sendFailure(error)
        }
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理华为返回数据
        if (requestCode == HuaweiPayClient.REQUEST_CODE) {
            lifecycleScope.launch {
                HandleActivityResultLambda(resultCode, this@HWPayBridgeActivity, data)()
            }
            finish()
        }
    }
}
