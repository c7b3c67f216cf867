package ai.cyvevia.video.hwpay

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ai.cyvevia.video.hwpay.internal.SimpleIap
import ai.cyvevia.video.payapi.model.ProductType
import billing.IapManager
import billing.Product
import app.flow.error.HuaweiPayClient
import kotlinx.coroutines.launch

class HWPayBridgeActivity : FragmentActivity() {
    companion object {
        const val PRODUCT_ID_KEY = "productId"
        const val PRODUCT_TYPE_CODE = "productTypeCode"
    }

    private lateinit var payService: IapManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        payService = IapManager.getOrCreate(this)
        // An empty productId is treated like a missing one and ends with an error.
        val productId = intent.getStringExtra(PRODUCT_ID_KEY)?.takeIf { it.isNotEmpty() }
        val product = productId?.let {
            // An absent extra reads as 0; any code other than the two listed falls back to
            // subscription.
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
            // The query result is always sent; the activity finishes only on success and otherwise
            // stays open for onActivityResult.
            val r = payService.queryProduct(product)
            HWPayResultHelper.sendError(this@HWPayBridgeActivity, r)
            if (r.isSuccessful) {
                finish()
            }
        }
    }

    /**
     * The error is sent from a coroutine launched before finish(), which returns immediately.
     */
    fun finishWithError(error: Exception) {
        lifecycleScope.launch {
            HWPayResultHelper.sendError(this@HWPayBridgeActivity, error)
        }
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理华为返回数据
        if (requestCode == HuaweiPayClient.RESULT_CODE) {
            lifecycleScope.launch {
                handleActivityResult(resultCode, data) {
                    HWPayResultHelper.sendError(this@HWPayBridgeActivity, it)
                }.also {
                    HWPayResultHelper.sendError(this@HWPayBridgeActivity, it)
                }
            }
            finish()
        }
    }
}
