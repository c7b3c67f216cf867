/*
 * Runs one deferred job picked by an integer kind, reading its inputs from three untyped slots
 * that a constructor fills. Kinds 1 to 7 and 9 forward the slots to static helpers for futures,
 * media events, database queries and external parsing. Kind 8 starts a task, and kind 0 passes a
 * quoted string to a WebView script. Kinds 10 and 11 complete a retrofit2 Callback, and kind 12,
 * like any unmatched kind, binds an EGL context on the calling thread. Slots are cast only in run,
 * so a kind paired with the wrong payload fails there with ClassCastException.
 */
package app.dispatch3

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLExt
import android.os.ConditionVariable
import android.webkit.WebView
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.room.QueryInterceptorDatabase
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.C
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.B
import com.google.firebase.crashlytics.internal.common.k_2
import app.gl.GlThreadManager
import glcontext.ContextRegistry
import log.AppLogger
import bridge.ActivityCallback
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import org.apache.tika.metadata.Metadata
import org.apache.tika.parser.external.ExternalParser
import org.json.JSONObject
import retrofit2.Callback
import retrofit2.O_2
import retrofit2.i_2

/**
 * Runnable whose work is chosen by [kind].
 */
class DispatchRunnable: Runnable {
  /**
   * The first constructor fixes this to 0 and the fourth to 12, while the other two take it from
   * the caller.
   */
  val kind: Int
  val first: Any?
  val second: Any?
  val third: Any?

  constructor(response: String?, callback: ActivityCallback, jsonLoader: String) {
    kind = 0
    first = response
    second = jsonLoader
    third = callback
  }

  /**
   * Used by kinds 6 and 7, which pass the database, the query and the arguments to the helper in
   * that order rather than in slot order.
   */
  constructor(limit: QueryInterceptorDatabase, query: String, args: Any?, kind: Int) {
    this.kind = kind
    first = query
    second = limit
    third = args
  }

  constructor(timeCost: Any?, receiveTime: Any?, countCost: Any?, kind: Int) {
    this.kind = kind
    first = timeCost
    second = receiveTime
    third = countCost
  }

  /**
   * handler is opened when setup ends, context becomes the share context of the new EGL context,
   * and released receives the eglMakeCurrent result.
   */
  constructor(handler: ConditionVariable, context: EGLContext, draw: GlThreadManager, released: Ref.BooleanRef) {
    kind = 12
    first = handler
    second = context
    third = released
  }

  override fun run() {
    when (kind) {
      8 ->{
        val context = first as k_2
        val window = second as Executor
        val overlay = third as com.google.android.gms.tasks.a_2
        // Exceptions from context.call() or from registering the callback go to overlay.a.l
        // instead of leaving run.
        try {
          val scale = context.call() as Task<Void>
          scale.e(window, B(overlay, 2))
        } catch (e: Exception) {
          overlay.a.l(e)
        }

      }
      6 ->{
        QueryInterceptorDatabase.h(
                second as QueryInterceptorDatabase,
                first as String,
                third as Array<Any>
            )
      }
      7 ->{
        QueryInterceptorDatabase.a(
                second as QueryInterceptorDatabase,
                first as String,
                third as ArrayList<Any?>
            )
      }
      5 -> {
        MediaSourceEventListener.EventDispatcher.e(
          first as MediaSourceEventListener.EventDispatcher,
          second as MediaSourceEventListener,
          third as MediaLoadData)
      }
      4 -> {
        DrmSessionEventListener.EventDispatcher.e(
          first as DrmSessionEventListener.EventDispatcher,
          second as DrmSessionEventListener,
          third as Exception)
      }
      3 -> {
        AudioRendererEventListener.EventDispatcher.h(
          first as AudioRendererEventListener.EventDispatcher,
          second as Format,
          third as DecoderReuseEvaluation?
        )
      }
      2 -> {
        Util.a(
          (first as C<Any>),
          (second as Runnable),
          third
        )
      }
      1 -> {
        Util.c(
          first as ListenableFuture<*>,
          second as C<Any>,
          third as AsyncFunction<Any, Any>
        )
      }
      0 -> {
        // quote escapes quotes, backslashes and control characters so the text lands as one
        // JavaScript string literal, and a null response is quoted as an empty string.
        val base64 = JSONObject.quote(first as String? ?: "")
        val callback = third as ActivityCallback
        val jsonLoader = second as String
        // The WebView is held weakly, so a collected view means no script runs. With jsonLoader
        // onResult and response ok, the script is javascript:onResult("ok").
        val webView = (callback.webViewRef as WeakReference<*>).get() as WebView?
        webView?.evaluateJavascript("javascript:" + jsonLoader + "(" + (base64 ?: "") + ")",
          null)
      }
      9 -> {
        val instance = first as ExternalParser
        val stream = second as InputStream
        val metadata = third as Metadata
        ExternalParser.c(instance, stream, metadata)
      }
      10 -> {
        val instance = first as com.google.zxing.a_2
        val callback = second as Callback<Any?>
        val response = third as O_2<Any?>?
        val call = instance.c as i_2<Any?>
        // When call.b.h() returns true the response is dropped and onFailure receives an
        // IOException instead.
        if (call.b.h()) {
          callback.onFailure(call, IOException("Canceled"))
        } else {
          callback.onResponse(call, response)
        }
      }
      11 -> {
        val instance = first as com.google.zxing.a_2
        val callback = second as Callback<Any?>
        val e = third as Throwable?
        callback.onFailure(instance.c as i_2<Any?>, e)
      }
      else -> {
        val signal = first as ConditionVariable
        val viewport = second as EGLContext
        val released = third as Ref.BooleanRef

        val currentContext = EGL14.eglGetCurrentContext()
        // A context counts as current only with a non-zero native handle; that path creates
        // nothing and leaves released unchanged.
        if (currentContext != EGL14.EGL_NO_CONTEXT && currentContext.nativeHandle != 0L) {
          // already bound
          signal.open()
        } else {
          // create a new one
          val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
          if (display == EGL14.EGL_NO_DISPLAY || EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
            throw RuntimeException("unable to eglGetDisplay")
          }

          val version = IntArray(2)
          if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL14")
          }

          // just get the first one
          val selectConfigs = arrayOfNulls<EGLConfig>(1)
          val numConfigs = IntArray(1)
          // Asks for at most one config, and zero matches throws instead of falling back to a
          // weaker config.
          if (!EGL14.eglChooseConfig(display, intArrayOf(
                EGL14.EGL_BUFFER_SIZE, 32,
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT or EGL14.EGL_WINDOW_BIT,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
              ), 0, selectConfigs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            throw RuntimeException("unable to find RGBA8888 ES3 EGL config")
          }

          val contextAttribs = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
            EGL14.EGL_NONE
          )

          // Objects created in the context passed as viewport are shared with the new context.
          val createdContext = EGL14.eglCreateContext(display, selectConfigs[0], viewport,
            contextAttribs, 0)
          GlThreadManager.checkEglError("eglCreateContext")
          if (createdContext == EGL14.EGL_NO_CONTEXT || createdContext.nativeHandle == 0L) {
            throw RuntimeException("eglCreateContext failed")
          }

          // record the number of gl contexts
          val eglContexts = ContextRegistry.contexts
          // Entries are keyed by the native handle as a string, so a reused handle replaces its
          // entry and the logged count does not grow.
          eglContexts[createdContext.nativeHandle.toString()] = createdContext
          AppLogger.getInstance().setCustomKey("eglContextCount", eglContexts.size)

          // Binds with no draw or read surface, and a failed bind stores false in released instead
          // of throwing.
          released.element = EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, createdContext)
          // Every throw above comes before this line, so the waiter is released only after the
          // bind attempt or on the already-current path.
          signal.open()
        }
      }
    }
  }


}
