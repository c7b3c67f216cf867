package ai.cyvevia.video.vip.purchase

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import common.CommonUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import app.cyvevia.action.FailResult
import app.cyvevia.action.LoadingState
import app.cyvevia.action.Success

/**
 * Fetches VIP products from the repository and publishes loading, success or failure
 * on the view model's products state; on failure a retry message is emitted as well.
 */
class FetchProductsLambda(private val viewModel: VipPurchaseViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.productsState.value = LoadingState(null)
            val products =
                    withContext(viewModel.repository.dispatcher) {
                        viewModel.repository.fetchProducts()
                    }
            viewModel.productsState.value = Success(viewModel.fetchProductDetails(products))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModel.productsState.value = FailResult(e)
            viewModel.toastEvents.emit(
                    ContextUtils.getString(
                            R.string.str_network_fail_and_retry,
                            CommonUtils.getAppInstance()
                    )
            )
        }
    }
}
