package worker

import ai.cyvevia.huaweiauth.HuaweiAuthClient
import ai.cyvevia.thirdauthclientbase.proxy.AuthProxyResultEventDispatcherFragment
import ai.cyvevia.video.editor.text.usecase.DispatcherHolder
import androidx.core.os.CancellationSignal
import androidx.transition.FragmentTransitionSupport
import androidx.transition.Transition
import auth.AuthResultCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.common.ApiException
import config.ActivateResultContinuation
import config.ConfigCacheCall
import config.ConfigClient
import configstore.ConfigSnapshot
import signin.PendingSignIn
import tasks.TaskStep

/**
 * One object serves four callback interfaces. The method that is invoked decides how the three
 * arguments are cast, so the constructor arguments must suit that interface.
 */
class AuthTaskCallback(val first: Any, val second: Any, val third: Any) : SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any, Any>, CancellationSignal.OnCancelListener, OnFailureListener {

    override fun onCancel() {
        FragmentTransitionSupport.a(first as Runnable, second as Transition, third as Runnable)
    }

    override fun then(task: Task<Any>): Any? {
        val callback = first as ConfigClient
        val completedTask = second as Task<ConfigSnapshot>
        val resource = third as Task<ConfigSnapshot>
        // Nothing is written unless the fetched task completed with a non-null snapshot.
        if (completedTask.j() && completedTask.h() != null) {
            val eventTask = completedTask.h()
            if (resource.j()) {
                val resourceResult = resource.h()
                // When the two snapshots carry the same version, this returns false and leaves the
                // cache untouched.
                if (resourceResult != null && eventTask.version == resourceResult.version) {
                    return com.google.android.gms.tasks.Tasks.forResult(false)
                }
            }
            val cache = callback.configCache
            val executor = cache.executor
            // The cache is written on its own executor, then the step runs. Activation happens
            // last, on the client's executor.
            return com.google.android.gms.tasks.Tasks.call(executor, ConfigCacheCall(1, cache, eventTask))
                .k(executor, TaskStep(4, cache, eventTask))
                .e(callback.executor, ActivateResultContinuation(callback))
        }
        return com.google.android.gms.tasks.Tasks.forResult(false)
    }

    override fun onFailure(e: Exception) {
        val client = first as HuaweiAuthClient
        val holder = second as DispatcherHolder
        val callback = third as AuthResultCallback
        // Only an ApiException starts interactive sign-in. Any other failure is ignored.
        if (e is ApiException) {
            val service = client.authService!!
            val signInIntent = service.getSignInIntent()
            signInIntent.putExtra("intent.extra.isfullscreen", true)
            val auth = PendingSignIn(callback, e)
            val dispatcherFragment = holder.dispatcher as AuthProxyResultEventDispatcherFragment
            // The hash code is used both as the request code and as the map key, so the result can
            // be matched back. Nothing happens if the fragment is detached.
            if (dispatcherFragment.isAdded) {
                dispatcherFragment.callbacks[auth.hashCode()] = auth
                dispatcherFragment.startActivityForResult(signInIntent, auth.hashCode())
            }
        }
    }

    override fun execute(): Any? {
        val scheduler = first as TransportScheduler
        val transportContext = second as TransportContext
        val eventInternal = third as EventInternal
        // The event is persisted before the context is saved with 1.
        scheduler.eventSink.persist(transportContext, eventInternal)
        scheduler.store.save(transportContext, 1)
        return null
    }
}
