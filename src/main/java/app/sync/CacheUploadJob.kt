/*
 * Runs the upload loop for an UploadCache. On start it scans the cache directory, renames leftover
 * Logging and Failed files to Ready, and queues them together with the Ready ones. It then takes
 * paths from the queue forever and uploads each one when a network is usable, waiting on the
 * cache's deferred otherwise. A network callback stays registered for as long as run is active.
 */
package app.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.api.ApiHolder
import app.network.device.PgNetwork
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import us.renbenix.pgcollect.data.Suffix
import us.renbenix.pgcollect.data.renameSuffix
import java.io.File

class CacheUploadJob(
    private val uploadCache: UploadCache
) {
    suspend fun run() {
        val callback = NetworkAvailabilityCallback(uploadCache)
        val connManager = PgNetwork.requireContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connManager.registerDefaultNetworkCallback(callback)
        try {

        // 扫描缓存目录中已有的文件并加入队列
        synchronized(uploadCache) {
            // Files are queued in path order because File compares by pathname. listFiles gives
            // null when the directory is missing or unreadable, and then nothing is queued.
            val files = File(uploadCache.cacheDir).listFiles()
            if (files != null) {
                if (files.size > 1) files.sort()
                for (file in files) {
                    // Only the first matching marker counts, so a path holding both Logging and
                    // Ready is renamed. A file whose rename returns null is skipped, and files
                    // with none of the three markers are left alone.
                    when {
                        file.path.contains("Logging") -> {
                            val newPath = file.renameSuffix(Suffix.Logging, Suffix.Ready)
                            if (newPath != null) uploadCache.queue.offer(newPath)
                        }
                        file.path.contains("Failed") -> {
                            val newPath = file.renameSuffix(Suffix.Failed, Suffix.Ready)
                            if (newPath != null) uploadCache.queue.offer(newPath)
                        }
                        file.path.contains("Ready") -> {
                            uploadCache.queue.offer(file.absolutePath)
                        }
                    }
                }
            }
            uploadCache.queue.size
        }

        // 消费循环
        while (true) {
            val path = uploadCache.queue.take()
            // Paths without Ready are taken off the queue and dropped, so anything passed to
            // enqueueReadyFile must carry that marker to be sent.
            if (path.contains("Ready")) {
                if (isNetworkUsable()) {
                    upload(path)
                } else {
                    // The network is checked once more after 2000 ms. Only if that also fails does
                    // the loop wait on a fresh deferred, and the path is then uploaded once the
                    // deferred completes, without checking the network again.
                    delay(2000)
                    if (isNetworkUsable()) {
                        upload(path)
                    } else {
                        // 等待网络恢复后由 UploadCache.notifyIfOnline 唤醒
                        uploadCache.uploader = CompletableDeferred()
                        uploadCache.uploader!!.await()
                        upload(path)
                    }
                }
            }
        }
        } finally {
            // The loop never returns normally, so this runs when the coroutine is cancelled or an
            // exception escapes.
            connManager.unregisterNetworkCallback(callback)
        }
    }

    private fun isNetworkUsable(): Boolean {
        val cm = PgNetwork.requireContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        // Returns false when there is no active network or no capabilities. Otherwise, either the
        // internet capability or any one of the four listed transports is enough.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
    }

    private suspend fun upload(path: String) {
        val file = File(path)
        val body = RequestBody.create("application/oct-stream;charset=utf-8".toMediaTypeOrNull(), file)
        // catch only handles errors raised by the upload flow itself; each value it emits deletes
        // the file.
        ApiHolder.service.upload(body)
            // A failed upload keeps the file as Failed, to be sent again on the next start; a sent
            // file is deleted.
            .catch { file.renameSuffix(Suffix.Ready, Suffix.Failed) }
            .collect { file.delete() }
    }
}
