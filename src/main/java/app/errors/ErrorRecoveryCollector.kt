/*
 * Returns a suspend error handler with a FlowCollector<Throwable> receiver, and the branch number
 * fixed at creation decides what every error passed to it gets. It either rethrows the error,
 * shows a toast and returns normally, or pushes fresh custom config into the config flow.
 */
package app.errors

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.settings.configJsonFlow
import ai.cyvevia.video.settings.getCustomConfigJson
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.UnknownHostException
import java.net.UnknownServiceException

// Branch 0 reports network failures with a toast, any other branch re-emits the custom config.
fun ErrorRecoveryCollector(branch: Int): suspend FlowCollector<Throwable>.(error: Throwable) -> Unit = { error ->
    if (branch == 0) {
        // HTTP failures are checked first and always rethrown, so they never turn into a toast.
        if (error is HttpException) {
            throw error
        }
        if (error is UnknownServiceException) {
            // Toasts must be shown on the main thread, so the handler switches there and then
            // returns without rethrowing, which absorbs the error.
            withContext(Dispatchers.Main) {
                ToastUtils.showToast(App.instance, App.instance.getString(R.string.server_error))
            }
        } else if (error is UnknownHostException) {
            withContext(Dispatchers.Main) {
                ToastUtils.showToast(
                    App.instance,
                    App.instance.getString(R.string.str_network_exception)
                )
            }
        } else {
            throw error
        }
    } else {
        error.message
        (configJsonFlow.value as MutableStateFlow<String?>).emit(
            getCustomConfigJson()
        )
    }
}
