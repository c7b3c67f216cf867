/*
 * Bundles five unrelated deferred tasks behind one Runnable. The kind picks a branch, and each
 * branch casts the four untyped slots to the types it expects. A caller must therefore fill the
 * slots in that branch's order, or run throws ClassCastException. The branches schedule a
 * transport event on its backend, start a login entrance animation, forward a media load event, or
 * create an EGL window surface and hand it to a waiting thread.
 */
package worker

import ai.cyvevia.video.login.LoginAnimatorListener
import ai.cyvevia.video.login.ThirdAuthLoginFragment
import ai.cyvevia.video.login.view.DefaultLoginAnimatorListener
import ai.cyvevia.video.login.view.DefaultLoginFragment
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLObjectHandle
import android.os.ConditionVariable
import android.view.Surface
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.gl.GlThreadManager
import egl.SurfaceRegistry
import kotlin.jvm.internal.Ref
import log.AppLogger
import transport.ScheduleCallback

class DispatchRunnable(val first: Any, val second: Any, val third: Any, val fourth: Any, val kind: Int) : Runnable {

    // The kind selects which deferred task this runnable performs.
    override fun run() = when (kind) {
        // Any kind outside 0 to 3, including negative values, falls through to
        // createWindowSurface.
        0 -> scheduleEvent()
        1 -> animateThirdAuthLogin()
        2 -> animateDefaultLogin()
        3 -> notifyMediaListener()
        else -> createWindowSurface()
    }

    /**
     * Reports to the callback with an IllegalArgumentException for an unregistered backend name.
     * It passes null once the work is handed to the executor, or passes the caught exception.
     */
    private fun scheduleEvent() {
        val scheduler = first as TransportScheduler
        val transportContext = second as TransportContext
        val backendName = transportContext.backendName
        val callback = third as ScheduleCallback
        val event = fourth as EventInternal
        val log = TransportScheduler.LOGGER
        try {
            val backend = scheduler.backendRegistry.get(backendName)
            if (backend == null) {
                val format = String.format("Transport backend '%s' is not registered", backendName)
                log.warning(format)
                callback.onSchedule(IllegalArgumentException(format))
            } else {
                // The decorated event, not the original, is what goes into the critical section.
                val eventInternal = backend.decorate(event)
                scheduler.executor.runCriticalSection(AuthTaskCallback(scheduler, transportContext, eventInternal))
                callback.onSchedule(null)
            }
        } catch (e: Exception) {
            // Failures from the lookup, decoration or executor are logged and passed to the
            // callback instead of escaping run.
            log.warning("Error scheduling event " + e.message)
            callback.onSchedule(e)
        }
    }

    /**
     * Slot order is animator, animator, scale-Y animator, fragment. The default-login branch puts
     * the fragment first instead.
     */
    private fun animateThirdAuthLogin() {
        val firstAnimator = first as ObjectAnimator
        val secondAnimator = second as ObjectAnimator
        val scaleY = third as ObjectAnimator
        val fragment = fourth as ThirdAuthLoginFragment
        ThirdAuthLoginFragment.Companion
        firstAnimator.setDuration(500)
        secondAnimator.setDuration(500)
        scaleY.setDuration(500)
        // Only the first two animators overshoot. The scale-Y animator keeps its own interpolator.
        secondAnimator.setInterpolator(OvershootInterpolator())
        firstAnimator.setInterpolator(OvershootInterpolator())
        // The pivot sits 24dp in from the left at the bottom edge. Height is read now, so it is 0
        // if the view has not been laid out.
        fragment.binding.animatedView.pivotX = ContextUtils.getDp(24).toFloat()
        fragment.binding.animatedView.pivotY = fragment.binding.animatedView.height.toFloat()
        val animSet = AnimatorSet()
        // All three animators run in parallel for 500 ms. The listener is added before start, so
        // it sees the whole run.
        animSet.playTogether(firstAnimator, secondAnimator, scaleY)
        animSet.addListener(LoginAnimatorListener(fragment, 1))
        animSet.start()
    }

    private fun animateDefaultLogin() {
        val fragment = first as DefaultLoginFragment
        val firstAnimator = second as ObjectAnimator
        val secondAnimator = third as ObjectAnimator
        val scaleY = fourth as ObjectAnimator
        DefaultLoginFragment.Companion
        // Start margin that places the animated view dpToPx(14) left of the anchor. For example,
        // an anchor x of 300 with dpToPx(14) returning 28 gives 272, truncated by toInt.
        val marginStart = fragment.binding.anchorView.x - ContextUtils.dpToPx(14)
        val set = ConstraintSet().apply {
            clone(fragment.binding.rootLayout)
            setMargin(fragment.binding.animatedView.id, 6, marginStart.toInt())
        }
        // The clone is applied back to the same root, so every other constraint stays as it was.
        set.applyTo(fragment.binding.rootLayout)
        firstAnimator.setDuration(500)
        secondAnimator.setDuration(500)
        scaleY.setDuration(500)
        secondAnimator.setInterpolator(OvershootInterpolator())
        firstAnimator.setInterpolator(OvershootInterpolator())
        // Same pivot rule as the third-party branch: 24dp in from the left, bottom edge, with
        // height read at call time.
        fragment.binding.animatedView.pivotX = ContextUtils.getDp(24).toFloat()
        fragment.binding.animatedView.pivotY = fragment.binding.animatedView.height.toFloat()
        val animSet = AnimatorSet()
        animSet.playTogether(firstAnimator, secondAnimator, scaleY)
        animSet.addListener(DefaultLoginAnimatorListener(fragment, 1))
        animSet.start()
    }

    private fun notifyMediaListener() {
        val dispatcher = first as MediaSourceEventListener.EventDispatcher
        val listener = second as MediaSourceEventListener
        val mediaPeriodId = third as MediaSource.MediaPeriodId
        val mediaLoadData = fourth as MediaLoadData
        // The four slots are passed through unchanged in this order.
        MediaSourceEventListener.EventDispatcher.b(dispatcher, listener, mediaPeriodId, mediaLoadData)
    }

    /**
     * Builds an ES3 RGBA8888 recordable window surface on the current display. The doneSignal
     * opens only on success, and every failure path throws before it.
     */
    private fun createWindowSurface() {
        val eglSurface = first as Surface
        val param = second as GlThreadManager
        val result = third as Ref.ObjectRef<EGLObjectHandle>
        val doneSignal = fourth as ConditionVariable
        val eglDisplay = EGL14.eglGetCurrentDisplay()
        // Both the EGL_NO_DISPLAY sentinel and a zero native handle count as no display.
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || eglDisplay.nativeHandle == 0L) {
            throw IllegalStateException("eglDisplay is null")
        }

        val configs = arrayOfNulls<EGLConfig>(1)
        val num_config = IntArray(1)
        val configAttribs = intArrayOf(
            EGL14.EGL_BUFFER_SIZE, 32,
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
            EGL14.EGL_RENDERABLE_TYPE, 64, // EGL_OPENGL_ES3_BIT_KHR
            12610, 1, // EGL_RECORDABLE_ANDROID
            EGL14.EGL_NONE
        )

        // Fails if the call errors, if no config matches, or if the single slot stays empty. Only
        // the first match is used.
        if (EGL14.eglChooseConfig(
                eglDisplay, configAttribs, 0, configs,
                0, configs.size, num_config, 0
            ) == false || num_config[0] <= 0 || configs[0] == null
        ) {
            throw RuntimeException("unable to find RGBA8888 ES3 EGL config")
        }

        val surfaceAttribs = intArrayOf(EGL14.EGL_NONE)
        val sharedEglSurface = EGL14.eglCreateWindowSurface(
            eglDisplay, configs[0], eglSurface, surfaceAttribs, 0
        )
        // Checked straight after the call, so any EGL error it reports belongs to surface
        // creation.
        param.checkEglError("eglCreateWindowSurface")
        if (sharedEglSurface == EGL14.EGL_NO_SURFACE || sharedEglSurface.nativeHandle == 0L) {
            throw java.lang.RuntimeException("eglCreateWindowSurface failed")
        }

        val windowSurfaces = SurfaceRegistry.windowSurfaces
        // Keyed by the decimal string of the native handle. A repeated handle replaces the earlier
        // entry.
        windowSurfaces[sharedEglSurface.nativeHandle.toString()] = sharedEglSurface

        // The result is stored before the signal opens, so the waiting thread reads a set element.
        result.element = sharedEglSurface
        AppLogger.instance().log("DecoderGLManager.createWindowSurface: ${sharedEglSurface.nativeHandle}")
        // Logs the registry size after this insertion.
        AppLogger.instance().setCustomKey("WindowSurfaceCount", windowSurfaces.size)
        doneSignal.open()
    }
}
