/*
 * Routes callbacks into this app's objects through one class: Firebase components, Play services
 * tasks, activity results, Qiniu uploads and a Unity frame-buffer signal. Each method casts target
 * to the type it needs. An instance therefore works only for the callback that matches the object
 * it was built with, and a mismatch throws ClassCastException. In then and onActivityResult, where
 * one method serves several callers, kind chooses the branch.
 */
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
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import nativebridge.NativeComponentBridge
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.renbenix.cyvevia.devicepermissionmanagement.PermissionStatus
import com.renbenix.cyvevia.devicepermissionmanagement.listener.MediaPermissionResultListener
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import app.gl.EncodingSession
import com.renbenix.cyvevia.devicepermissionmanagement.MediaPermissions
import app.cyvevia.convert.ColorResolver
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

/**
 * Shared callback for several listener interfaces; [kind] selects the behaviour
 * where one method serves more than one caller.
 */
class l4_2(
    val target: Any,
    val kind: Int,
) : ComponentFactory<Any?>, Continuation<Any?, Any?>, ActivityResultCallback<Any?>,
    UpCompletionHandler, UnityNativeBridge.OnFrameBufferAvailableCallback, Deferred.DeferredHandler<Any?> {

    /**
     * Hands the provided component to the bridge's nativeComponent holder once the deferred
     * provider is available; the value must be a CrashlyticsNativeComponent or the cast throws.
     */
    override fun handle(provider: Provider<Any?>) {
        val proxy: NativeComponentBridge = target as NativeComponentBridge
        Log.isLoggable("FirebaseCrashlytics", 3)
        proxy.nativeComponent.set(provider.get() as CrashlyticsNativeComponent)
    }

    /**
     * Resumes the upload's continuation with true on an OK response, or otherwise with a failure
     * whose message is info.error; on success, a null key or response throws before the resume
     * happens.
     */
    override fun complete(key: String?, info: ResponseInfo, `object`: JSONObject?) {
        val continuation = (target as UploadCallbackAdapter).continuation
        if (info.isOK()) {
            key!!
            `object`!!.toString()
            continuation.resumeWith(Result.success(true))
            return
        }
        val error: String? = info.error
        continuation.resumeWith(Result.failure(Exception(error)))
    }

    override fun then(task: Task<Any?>): Any? {
        // With kind 3 the result only says whether the report task succeeded; a failed delete of
        // the sent file still returns true.
        return if (kind == 3) {
            val succeeded: Boolean
            if (task.isSuccessful) {
                val report = task.result as CrashlyticsReportWithSessionId
                report.sessionId
                Log.isLoggable("FirebaseCrashlytics", 3)
                val reportFile = report.reportFile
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
                task.exception
                succeeded = false
            }
            succeeded
        } else {
            (target as CountDownLatch).countDown()
            null
        }
    }

    /**
     * Every container lookup receives the same target instance; nothing is built per call.
     */
    override fun create(container: ComponentContainer): Any? {
        return target
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            5 -> {
                val requester: ActivityPermissionRequester = target as ActivityPermissionRequester
                val listener: MediaPermissionResultListener = requester.listener
                // Unless the result is null, the final outcome comes from the status check below,
                // not from the result map.
                // PartialGranted counts as granted.
                if (result as Map<String, Boolean>? == null) {
                    listener.onDenied()
                    return
                }
                val status: PermissionStatus = MediaPermissions.status(requester, requester.context)
                when (status) {
                    PermissionStatus.Granted -> listener.onGranted()
                    PermissionStatus.PartialGranted -> listener.onGranted()
                    PermissionStatus.Denied -> listener.onDenied()
                }
            }
            6 -> {
                val holder: FragmentPermissionHolder = target as FragmentPermissionHolder
                val callback: TaggedHandler = holder.callback
                // Here the result map alone decides: two entries both true give onGranted, a
                // single false gives onDenied, and an empty map has no false value, so it gives
                // onGranted.
                val map = result as Map<String, Boolean>?
                if (map == null) {
                    callback.onDenied()
                    return
                }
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
                    return
                }
                // A fragment that is no longer attached has no context; then no listener method is
                // called at all, unlike the null-result case.
                val context: Context? = requester.fragment.context
                if (context != null) {
                    val status: PermissionStatus = MediaPermissions.status(requester, context)
                    when (status) {
                        PermissionStatus.Granted -> listener.onGranted()
                        PermissionStatus.PartialGranted -> listener.onGranted()
                        PermissionStatus.Denied -> listener.onDenied()
                    }
                }
            }
            else -> {
                // Any other kind expects a Uri result; the stored handler is invoked once and then
                // cleared, so a later result finds none, while a null Uri leaves it in place.
                val repository: DetainmentRepositoryImpl = target as DetainmentRepositoryImpl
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
        // Locking on the session means concurrent buffer callbacks create the GL handler only
        // once; the thread is started only from the NEW state because Thread.start throws if
        // called a second time.
        synchronized(session) {
            if (session.glHandler == null) {
                if (!session.glThread.isAlive() && session.glThread.getState() == Thread.State.NEW) {
                    session.glThread.start()
                }
                val handler: Handler = Handler(session.glThread.looper)
                session.glHandler = handler
            }
        }
        // The post happens outside the lock and reads the handler set above; each call queues
        // glTask once more on the GL thread's looper.
        val handler: Handler? = session.glHandler
        if (handler != null) {
            handler.post(session.glTask)
        }
    }
}
