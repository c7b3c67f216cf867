/*
 * Runs one redeem request and reports its outcome through the view model's shared flow. The redeem
 * type held in the view model's state picks the member path or the points path. Each path runs on
 * the dispatcher taken from the matching handler's second value. Any throwable is caught and
 * turned into a RedeemErrorState, and success becomes RedeemSuccess.
 */
package ai.cyvevia.video.settings.redeem

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class RedeemRequestCoroutine(
    private val viewModel: RedeemViewModel,
    private val redeemCode: String
) {
    suspend operator fun invoke() {
        val result = runCatching {
            // Code 1 redeems membership; every other value redeems points.
            when (viewModel._uiState.value.code) {
                1 -> withContext(viewModel.primaryDispatchers.second as CoroutineDispatcher) {
                    RedeemMemberCoroutine(
                        redeemCode = redeemCode,
                        dispatchers = viewModel.primaryDispatchers
                    )()
                }

                else -> withContext(viewModel.secondaryDispatchers.second as CoroutineDispatcher) {
                    RedeemPointsCoroutine(
                        redeemCode = redeemCode,
                        dispatchers = viewModel.secondaryDispatchers
                    )()
                }

            }
        }
        result.exceptionOrNull()?.let { throwable ->
            val errorMessage = when (throwable) {
                is HttpException -> {
                    // An HTTP status of 404, 410 or 411 gets its specific message; any other
                    // status, such as 500, falls back to the generic network retry text.
                    val error = RedeemError.entries.firstOrNull { redeemError ->
                        redeemError.code == throwable.code()
                    }
                    error?.getMessage()
                        ?: ContextUtils.getStringRes(R.string.str_network_exception_and_retry, App.instance)
                }

                else -> {
                    ContextUtils.getStringRes(R.string.str_network_exception_and_retry, App.instance)
                }
            }
            viewModel._errorEvents.emit(RedeemErrorState(errorMessage))
        }
        if(result.isSuccess) {
            result.getOrThrow()
            viewModel._errorEvents.emit(RedeemSuccess)
        }
    }
}
