package com.google.common.collect

import ai.cyvevia.video.editor.TaggedHandler
import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import ai.cyvevia.video.uploader.UploadCallbackAdapter
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import app.curve.transform.DetainmentRepositoryImpl
import app.permission.ActivityPermissionRequester
import app.permission.FragmentPermissionHolder
import app.permission.FragmentPermissionRequester
import app.ui.dispatch.ActionHandler
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.common.base.Function
import com.google.common.reflect.I_2
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.common.a_2
import com.google.firebase.crashlytics.internal.common.z
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import components.ComponentLookup
import crashlyticsproxy.NativeComponentProxy
import app.gl.EncodingSession
import jsonencoding.EncoderConfig
import jsonencoding.JsonEventWriter
import kotlin.collections.q_2
import app.cyvevia.convert.ColorResolver
import logresponse.ResponseParser
import org.apache.commons.io.function.IOBiFunction
import org.json.JSONObject
import transport.BackendConfig
import transport.BackendRequest
import transportresult.BackendResponse
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback for several listener interfaces; [kind] selects the behaviour
 * where one method serves more than one caller.
 */
class l4_2(
    val target: Any,
    val kind: Int,
) : Function<Any?, Any?>, ComponentFactory<Any?>, Continuation<Any?, Any?>, ActivityResultCallback<Any?>,
    IOBiFunction<Any?, Any?, Any?>, UpCompletionHandler,
    UnityNativeBridge.OnFrameBufferAvailableCallback, Deferred.DeferredHandler<Any?>,
    com.google.android.datatransport.runtime.retries.Function<Any?, BackendResponse> {

    /** Sends the request gzip-encoded as JSON and maps the HTTP result to a [BackendResponse]. */
    @Throws(IOException::class)
    override fun a(input: Any?): BackendResponse {
        // Casts throw ClassCastException unless target is a BackendConfig and input is a
        // BackendRequest.
        val config: BackendConfig = target as BackendConfig
        val request: BackendRequest = input as BackendRequest
        val url: URL = request.url
        if (Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url)
        }
        val stream: HttpURLConnection = url.openConnection() as HttpURLConnection
        // Connecting times out after 30 s; the read timeout comes from the config.
        stream.setConnectTimeout(30000);
        stream.setReadTimeout(config.readTimeout)
        stream.setDoOutput(true);
        // Redirects are not followed here. A 301, 302 or 307 is returned with its Location URL
        // instead.
        stream.setInstanceFollowRedirects(false);
        stream.setRequestMethod("POST")
        stream.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        stream.setRequestProperty("Content-Encoding", "gzip")
        stream.setRequestProperty("Content-Type", "application/json");
        stream.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey: String? = request.apiKey
        // The API key header is sent only when the request carries one.
        if (apiKey != null) {
            val value = apiKey
            stream.setRequestProperty("X-Goog-Api-Key", value)
        }
        try {
            val gzippedOutput: OutputStream? = stream.outputStream
            // The nested use blocks close the GZIP stream first, which writes its trailer, and
            // then the connection's output. That must finish before getResponseCode is read below.
            gzippedOutput.use {
                val output: GZIPOutputStream = GZIPOutputStream(gzippedOutput)
                output.use {
                    val encoderConfig = config.dataEncoder.encoderConfig as EncoderConfig
                    val output2: BufferedWriter = BufferedWriter(OutputStreamWriter(output))
                    val response: JsonEventWriter = JsonEventWriter(
                        output2,
                        encoderConfig.objectEncoders,
                        encoderConfig.valueEncoders,
                        encoderConfig.fallbackEncoder,
                        encoderConfig.ignoreNullValues,
                    )
                    response.encode(request.body)
                    response.finish()
                    // Pushes buffered characters into the GZIP stream before use closes it; the
                    // BufferedWriter itself is never closed.
                    response.writer.flush()
                }
            }
        } catch (e5: ConnectException) {
            Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 6)
            return BackendResponse(500, null, 0L)
        } catch (e6: UnknownHostException) {
            Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 6)
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 6)
            return BackendResponse(400, null, 0L)
        } catch (e3: IOException) {
            Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 6)
            return BackendResponse(400, null, 0L)
        }
        val responseCode: Int = stream.getResponseCode()
        if (Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode)
        }
        ColorResolver.debug("CctTransportBackend", "Content-Type: %s", stream.getHeaderField("Content-Type"))
        ColorResolver.debug("CctTransportBackend", "Content-Encoding: %s", stream.getHeaderField("Content-Encoding"))
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val locationHeader: String? = stream.getHeaderField("Location")
            return BackendResponse(responseCode, URL(locationHeader), 0L)
        } else if (responseCode != 200) {
            return BackendResponse(responseCode, null, 0L)
        } else {
            val gzippedInput: InputStream? = stream.inputStream
            return gzippedInput.use {
                val inputStream: InputStream? =
                    if ("gzip" == stream.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(gzippedInput)
                    } else {
                        gzippedInput
                    }
                inputStream.use {
                    // Only a 200 response is parsed. nextRequestMillis comes from the response
                    // body.
                    BackendResponse(
                        responseCode, null,
                        ResponseParser.parse(BufferedReader(InputStreamReader(inputStream))).nextRequestMillis
                    )
                }
            }
        }
    }

    override fun apply_2(input: Any?): Any? {
        // kind 0 looks the input up in the multimap; every other kind resolves it as a Type
        // through I_2.
        return if (kind == 0) {
            (((target as k_2).d as B5_2).e as LinkedListMultimap<Any?, Any?>).get(input)
        } else {
            (target as I_2).b(input as Type)
        }
    }

    override fun handle(provider: Provider<Any?>) {
        val proxy: NativeComponentProxy = target as NativeComponentProxy
        Log.isLoggable("FirebaseCrashlytics", 3)
        // Stores the native component once the deferred provider becomes available.
        proxy.componentRef.set(provider.get() as CrashlyticsNativeComponent)
    }

    override fun complete(key: String?, info: ResponseInfo, `object`: JSONObject?) {
        val continuation = (target as UploadCallbackAdapter).continuation
        // On success, key and object must be non-null because !! throws otherwise. The
        // continuation resumes with true.
        if (info.isOK()) {
            key!!
            `object`!!.toString()
            continuation.resumeWith(Result.success(true))
            return
        }
        val error: String? = info.error
        // A failed upload resumes with an exception whose message is info.error, which may be
        // null.
        continuation.resumeWith(Result.failure(Exception(error)))
    }

    override fun then(task: Task<Any?>): Any? {
        // kind 3 returns whether the task succeeded. The report file is deleted after a successful
        // send, and a failed delete does not change the true result.
        return if (kind == 3) {
            target as z
            val succeeded: Boolean
            if (task.j()) {
                val report = task.h() as a_2
                report.b
                Log.isLoggable("FirebaseCrashlytics", 3)
                val reportFile = report.c
                // The sent report file is removed afterwards
                val deleted = reportFile.delete()
                succeeded = true
                if (deleted) {
                    reportFile.path
                    Log.isLoggable("FirebaseCrashlytics", 3)
                } else {
                    reportFile.path
                }
            } else {
                task.g()
                succeeded = false
            }
            succeeded
        } else {
            (target as CountDownLatch).countDown()
            null
        }
    }

    override fun e(container: ComponentLookup?): Any {
        // Every lookup gets the same target instance.
        return target
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            5 -> {
                val requester: ActivityPermissionRequester = target as ActivityPermissionRequester
                val listener: MediaPermissionResultListener = requester.listener
                // The final outcome comes from the status check below, not from the result map.
                // PartialGranted counts as granted.
                if (result as Map<String, Boolean>? == null) {
                    listener.onDenied()
                }
                val status: PermissionStatus = q_2.o(requester, requester.context)
                when (status) {
                    PermissionStatus.Granted -> listener.onGranted()
                    PermissionStatus.PartialGranted -> listener.onGranted()
                    PermissionStatus.Denied -> listener.onDenied()
                }
            }
            6 -> {
                val holder: FragmentPermissionHolder = target as FragmentPermissionHolder
                val callback: TaggedHandler = holder.callback
                val map = result as Map<String, Boolean>?
                if (map == null) {
                    callback.onDenied()
                }
                // Granted only if no entry is false, so an empty map counts as granted.
                if (!map!!.containsValue(false)) {
                    callback.onGranted()
                } else {
                    callback.onDenied()
                }
            }
            7 -> {
                val requester: FragmentPermissionRequester = target as FragmentPermissionRequester
                val listener: MediaPermissionResultListener = requester.listener
                if (result as Map<String, Boolean>? == null) {
                    listener.onDenied()
                }
                val context: Context? = requester.fragment.context
                // If the fragment is no longer attached, its context is null and no listener is
                // called.
                if (context != null) {
                    val status: PermissionStatus = q_2.o(requester, context)
                    when (status) {
                        PermissionStatus.Granted -> listener.onGranted()
                        PermissionStatus.PartialGranted -> listener.onGranted()
                        PermissionStatus.Denied -> listener.onDenied()
                    }
                }
            }
            else -> {
                val repository: DetainmentRepositoryImpl = target as DetainmentRepositoryImpl
                // A null Uri keeps the frame provider. A non-null one is delivered once, and the
                // provider is then cleared so later results do not reach it.
                val path: Uri? = result as Uri?
                if (path != null) {
                    val frameProvider: ActionHandler? = repository.frameProvider as ActionHandler?
                    if (frameProvider != null) {
                        frameProvider.invoke(path)
                    }
                    repository.frameProvider = null
                }
            }
        }
    }

    override fun onBufferAvailable() {
        val session: EncodingSession = target as EncodingSession
        // Locking the session lets only one caller start the thread and create the handler.
        // Starting a thread that is not NEW would throw.
        synchronized(session) {
            if (session.glHandler == null) {
                if (!session.glThread.isAlive() && session.glThread.getState() == Thread.State.NEW) {
                    session.glThread.start()
                }
                val handler: Handler = Handler(session.glThread.looper)
                session.glHandler = handler
            }
        }
        // The task is posted outside the lock, once for each buffer callback.
        val handler: Handler? = session.glHandler
        if (handler != null) {
            handler.post(session.glTask)
        }
    }
}
