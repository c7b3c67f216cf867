package app.dispatch

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.LayerBoundingBoxUiState
import ai.cyvevia.video.editor.FunctionEntry
import ai.cyvevia.video.editor.LayerFunctionFlag
import ai.cyvevia.video.editor.LayerFunctionItem
import ai.cyvevia.video.editor.LayerFunctionListUiState
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.main.view.FunctionListView
import ai.cyvevia.video.editor.main.view.LayerToolsBar
import ai.cyvevia.video.editor.monitor.MonitorView
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView
import ai.cyvevia.video.login.LoginAnimatorListener
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.view.DefaultLoginFragment
import ai.cyvevia.video.login.view.LoginAnimatorListener2
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.StrictMode
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import app.editor.support.ViewAnimatorListener
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.j_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.datatransport.runtime.t_2
import com.google.android.gms.common.util.BiConsumer
import com.google.common.util.concurrent.C
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.components.i_2
import com.google.firebase.concurrent.g_2
import com.google.firebase.inject.Provider
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.ViewUtils2
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import org.apache.tika.embedder.ExternalEmbedder
import tasks.TaskInput
import track.TrackHelper

/**
 * Runs one of several unrelated tasks, selected by [kind], on [target] and [argument].
 */
class SwitchRunnable(val kind: Int, val target: Any?, val argument: Any?) :
    Runnable {
    /**
     * Every kind casts target and argument to fixed types, so a mismatched pair throws
     * ClassCastException. Kinds above 28 take the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val fiber = target as FlagEditG
                val latch = argument as CountDownLatch
                // Only SQLException is caught. Any other exception propagates before countDown,
                // and the latch is not released.
                try {
                    val coordinator = fiber.editorCoordinator
                    val priority = Priority.HIGHEST
                    val bound = (coordinator.context as j_2).b(priority)
                    t_2.a().d.a(bound, 1)
                } catch (ignored: SQLException) {
                    // database errors are ignored
                }
                // Reached after success or a database error, so the waiting thread is released in
                // both cases.
                latch.countDown()
            }
            1 -> {
                val view = target as FunctionListView
                val items = argument as List<FunctionEntry>
                view.setItems(items.toMutableList())
            }
            2 -> {
                val view = target as View
                val anchor = argument as View
                val guideTextView: View = view.findViewById<TextView>(R.id.guideTextView)!!
                val location = IntArray(2)
                anchor.getLocationOnScreen(location)
                val width = guideTextView.width
                val height = guideTextView.height
                val layoutParams = guideTextView.layoutParams as FrameLayout.LayoutParams
                // Places the guide text directly above the anchor. For example, an anchor at
                // screen y 800 and a text height of 60 give topMargin 740.
                layoutParams.topMargin = location[1] - height
                // For example, anchor x 100, anchor height 80, text width 200 and 15dp equal to
                // 45px give 100 + 40 - 200 + 45 = -15.
                layoutParams.leftMargin = ((location[0]
                        + anchor.height / 2) - width + ContextUtils
                    .dpToPx(15))
                guideTextView.layoutParams = layoutParams
            }
            3 -> {
                val bar = target as LayerToolsBar
                val state = argument as LayerFunctionListUiState
                val adapter = bar.functionListAdapter
                val functionList: Iterable<LayerFunctionType> = state.functionList
                // The capacity matches the number of function types, and item order follows the
                // function list.
                val items = ArrayList<LayerFunctionItem>(functionList.count())
                for (type in functionList) {
                    val flags = ArrayList<LayerFunctionFlag>()
                    // EDIT is marked coming soon only for PARTICLE layers. CUT_OUT always gets VIP
                    // and ADD_FRAME always gets SVIP. All other types get an empty flag list.
                    if (state.layer.type == LayerType.PARTICLE
                        && type == LayerFunctionType.EDIT
                    ) {
                        flags.add(LayerFunctionFlag.COMING_SOON)
                    }
                    if (type == LayerFunctionType.CUT_OUT) {
                        flags.add(LayerFunctionFlag.VIP)
                    }
                    if (type == LayerFunctionType.ADD_FRAME) {
                        flags.add(LayerFunctionFlag.SVIP)
                    }
                    items.add(LayerFunctionItem(flags, type))
                }
                adapter.submitList(items.toMutableList())
                // Posted, so it runs on a later pass of the view's message queue rather than
                // inside this call.
                bar.post {
                    bar.invalidateItemDecorations()
                    bar.scrollToPosition(0)
                }
            }
            4 -> {
                val service: JobService = target as JobInfoSchedulerService
                val parameters = argument as JobParameters
                // wantsReschedule is false, so the system does not run this job again.
                service.jobFinished(parameters, false)
            }
            5 -> {
                FragmentStrictMode.b(target as FragmentStrictMode.Policy, argument as Violation)
            }
            6 -> {
                FragmentStrictMode.a(target as String, argument as Violation)
            }
            7 -> {
                (target as BiConsumer<TaskInput, Any?>).accept(argument as TaskInput)
            }
            8 -> {
                (target as MonitorView).setLayerBoundingBoxUiStateInternal(argument as LayerBoundingBoxUiState)
            }
            9 -> {
                // Tika's external embedder copies the stream through.
                (target as InputStream).copyTo(argument as OutputStream)
            }
            10 -> {
                val animator = target as ObjectAnimator
                val loginFragment = argument as ThirdAuthLoginFragment
                // 100 ms. The listener is added before start so it observes the whole run.
                animator.setDuration(100L)
                val set = AnimatorSet()
                set.playTogether(animator)
                set.addListener(LoginAnimatorListener(loginFragment, 0))
                set.start()
            }
            11 -> {
                val animator = target as ObjectAnimator
                val fragment = argument as DefaultLoginFragment
                // Same sequence as kind 10, but with the other login fragment's listener.
                animator.setDuration(100L)
                val set = AnimatorSet()
                set.playTogether(animator)
                set.addListener(LoginAnimatorListener2(fragment, 0))
                set.start()
            }
            12 -> {
                ViewTransition.a(target as ViewTransition, argument as Array<View>)
            }
            13 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            }
            14 -> {
                DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            }
            15 -> {
                SimpleBasePlayer.p(target as SimpleBasePlayer, argument as ListenableFuture<*>)
            }
            16 -> {
                (argument as NetworkTypeObserver.Listener).onNetworkTypeChanged((target as NetworkTypeObserver).networkType)
            }
            17 -> {
                Util.b(target as C, argument as ListenableFuture<*>)
            }
            18 -> {
                (target as AudioRendererEventListener.EventDispatcher).decoderReleased(argument as String)
            }
            19 -> {
                (target as AudioSink.Listener).onAudioTrackInitialized(argument as AudioSink.AudioTrackConfig)
            }
            20 -> {
                SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, argument as SurfaceTexture)
            }
            21 -> {
                PlayerView.a(target as PlayerView, argument as Bitmap)
            }
            22 -> {
                ProfileInstallerInitializer.a(target as ProfileInstallerInitializer, argument as Context)
            }
            23 -> {
                `MultiInstanceInvalidationClient$callback$1`.a(
                    target as MultiInstanceInvalidationClient,
                    argument as Array<String>
                )
            }
            24 -> {
                // Room's serial executor: the task runs, then the next queued one is scheduled.
                try {
                    (target as Runnable).run()
                } finally {
                    (argument as TransactionExecutor).scheduleNext()
                }
            }
            25 -> {
                val holder = target as com.google.firebase.components.j_2<Any?>
                val provider = argument as Provider<Any?>
                // The sentinel j_2.d marks "not yet provided". Any other value means provide()
                // already ran, and a second call throws.
                if (holder.b !== com.google.firebase.components.j_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Taking the pending handler, clearing it and storing the provider happen under
                // one lock, so no thread sees the handler removed without the provider set.
                val deferredHandler = synchronized(holder) {
                    val pending = holder.a
                    holder.a = null
                    holder.b = provider
                    pending
                }
                // The handler is called after the lock is released.
                deferredHandler.b(provider)
            }
            26 -> {
                val set = target as i_2<Any?>
                val provider = argument as Provider<Any?>
                // While set.b is null, providers are queued in set.a. Once set.b exists, the
                // provider's value is fetched at once and added. The check and the add share one
                // lock.
                synchronized(set) {
                    if (set.b == null) {
                        set.a.add(provider)
                    } else {
                        set.b.add(provider.get())
                    }
                }
            }
            27 -> {
                val executor = target as com.google.firebase.concurrent.a_2
                val task = argument as Runnable
                // The executor's priority and StrictMode policy are applied to the running thread
                // before the task runs. A null policy leaves the current policy in place.
                android.os.Process.setThreadPriority(executor.c)
                val policy = executor.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                task.run()
            }
            28 -> {
                val callable = target as Callable<*>
                val completer = argument as g_2<Any?>
                // The callable's result goes to completer.a and any Exception to completer.b.
                // Errors are not caught and propagate.
                try {
                    completer.a(callable.call())
                } catch (e: Exception) {
                    completer.b(e)
                }
            }
            else -> {
                // Slides the panel in from 362dp to 0 over the platform's short animation time.
                val editableKeyframeLayerDetailedEditing: View =
                    target as EditableKeyframeLayerDetailedEditingView
                val frameFunction = argument as TrackHelper
                // Made visible before the slide starts so the whole animation is seen.
                editableKeyframeLayerDetailedEditing.setVisibility(View.VISIBLE)
                with(ViewUtils2) {
                    editableKeyframeLayerDetailedEditing.animateTranslationY(
                        ContextUtils.dpToPxFloat(362), 0f,
                        editableKeyframeLayerDetailedEditing.getResources()
                            .getInteger(android.R.integer.config_shortAnimTime).toLong()
                    )
                }.addListener(
                    ViewAnimatorListener(
                        editableKeyframeLayerDetailedEditing, 3, frameFunction
                    )
                )
            }
        }
    }
}
