/*
 * Holds the shared state of the upload pipeline: a queue of file paths that CacheUploadJob
 * consumes, and a deferred that the job waits on while offline. notifyIfOnline completes that
 * deferred once the network passes the same test the job uses.
 */
package app.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.device.PgNetwork
import kotlinx.coroutines.CompletableDeferred
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean

class UploadCache(
    internal val cacheDir: String,
) {
    /**
     * Unbounded deque, so offer always succeeds and never blocks the producer.
     */
    internal val queue = LinkedBlockingDeque<String>()
    internal var uploader: CompletableDeferred<Unit>? = null
    internal val running = AtomicBoolean(false)

    /** Queues a closed, ready file for upload. */
    fun enqueueReadyFile(file: File) {
        queue.offer(file.absolutePath)
    }

    internal fun notifyIfOnline() {
        // Does nothing while no wait is pending. Completing an already completed deferred has no
        // effect, so repeated calls change nothing.
        uploader?.let {
            val cm = PgNetwork.requireContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            var online = false
            if (network != null) {
                val caps = cm.getNetworkCapabilities(network)
                if (caps != null) {
                    online = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                }
            }
            if (online) it.complete(Unit)
        }
    }

}
