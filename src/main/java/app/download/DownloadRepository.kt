/*
 * Fetches a resource through FileDownloadApi with one of two calls and copies its body into a
 * file, reporting DownloadEvent values as a Flow. Each method sends the request as soon as it is
 * called. It then returns a cold flow that writes the file only when collected. A successful flow
 * emits Progress(0), then percent updates, then Finished or Failure.
 */
package app.download

import ai.cyvevia.video.downloader.FileDownloadApi
import android.os.Environment
import com.squareup.moshi.Moshi
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class DownloadRepository {
    /**
     * Passed to the lazily built api as its first argument.
     */
    val moshi = Moshi.Builder().build()

    init {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }

    /**
     * Built on first use, so the first download call creates it.
     */
    private val api by lazy {
        FileDownloadApi(moshi, BuildConfig.SOCKET_BASE_URL)
    }

    suspend fun download(
        path: File,
        token: String,
        fileName: String,
    ): Flow<DownloadEvent> {
        // The request runs here, in the caller's coroutine, before anything collects; a thrown
        // error becomes a single-event Failure flow below.
        val result = runCatching { api.downloadResource(token) }
        return if (result.isSuccess) {
            val response = result.getOrThrow()
            // onCompletion closes the response after finish, failure or cancellation. flowOn runs
            // the copy on Dispatchers.IO, and distinctUntilChanged drops repeated percents.
            flow<DownloadEvent> {
                emit(Progress(0))
                // Creates the target folder before the file is opened.
                if (!path.exists()) {
                    path.mkdirs()
                }
                val pathWhereYouWantToSaveFile = path.absolutePath

                val fileToSave = File(pathWhereYouWantToSaveFile, fileName)

                try {

                    response.source().inputStream().use { inputStream ->
                        FileOutputStream(fileToSave).use { outputStream ->

                            val total = response.contentLength()

                            // Copies in 8 KB chunks until read returns -1 at end of stream.
                            val buff = ByteArray(8192)

                            var read = inputStream.read(buff)

                            var sent = 0L

                            while (read >= 0) {
                                outputStream.write(buff, 0, read)


                                sent += read.toLong()
                                read = inputStream.read(buff)

                                // The percent counts bytes already written. For example, 8192 of
                                // 20000 bytes gives 819200 / 20000 = 40. With an unknown length
                                // (total not above zero), only Progress(0) is sent.
                                if (total > 0) emit(Progress(((sent * 100) / total).toInt()))
                            }
                        }
                    }
                    emit(Finished(fileToSave.absolutePath))
                } catch (e: Exception) {
                    // Rethrowing lets cancellation reach the collector; any other error is emitted
                    // as Failure instead of thrown.
                    if (e is CancellationException) throw e
                    emit(Failure(e))
                }

            }.onCompletion { response.close() }.flowOn(Dispatchers.IO).distinctUntilChanged()
        } else {
            flow { emit(Failure(result.exceptionOrNull())) }
        }
    }

    /**
     * Same pipeline as download, with the response from downloadResourceByUrl.
     */
    suspend fun downloadByUrl(
        path: File,
        token: String,
        fileName: String,
    ): Flow<DownloadEvent> {
        val result = runCatching { api.downloadResourceByUrl(token) }
        return if (result.isSuccess) {
            val response = result.getOrThrow()
            flow<DownloadEvent> {
                emit(Progress(0))
                if (!path.exists()) {
                    path.mkdirs()
                }
                val pathWhereYouWantToSaveFile = path.absolutePath

                val fileToSave = File(pathWhereYouWantToSaveFile, fileName)

                try {

                    response.source().inputStream().use { inputStream ->
                        FileOutputStream(fileToSave).use { outputStream ->

                            val total = response.contentLength()

                            val buff = ByteArray(8192)

                            var read = inputStream.read(buff)

                            var sent = 0L

                            while (read >= 0) {
                                outputStream.write(buff, 0, read)


                                sent += read.toLong()
                                read = inputStream.read(buff)

                                if (total > 0) emit(Progress(((sent * 100) / total).toInt()))
                            }
                        }
                    }
                    emit(Finished(fileToSave.absolutePath))
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    emit(Failure(e))
                }

            }.onCompletion { response.close() }.flowOn(Dispatchers.IO).distinctUntilChanged()
        } else {
            flow { emit(Failure(result.exceptionOrNull())) }
        }
    }

}
