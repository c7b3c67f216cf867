/*
 * Runs one of four deferred tasks, chosen by kind, whose two inputs sit untyped in first and
 * second and are cast on run. Kind 0 resets an EffectParamToolsBar with its animator, and kind 1
 * reads an InputStream to its end. Kind 2 hands the current thread's EGL context and display to a
 * callback, then opens a ConditionVariable. Any other kind shows the keyboard for a RenameDialog's
 * input field. Inputs of the wrong type make run throw.
 */
package effect.ui

import ai.cyvevia.video.editor.effect.EffectParamToolsBar
import android.app.Activity
import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.os.ConditionVariable
import android.view.ViewPropertyAnimator
import com.renbenix.cyvevia.util.extensions.ViewUtils
import java.io.InputStream
import org.apache.tika.parser.external.ExternalParser
import app.project.rename.RenameDialog

class EffectRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val bar = first as EffectParamToolsBar
                val animator = second as ViewPropertyAnimator
                EffectParamToolsBar.resetBar(bar, animator)
            }

            1 -> {
                val process = first as Process
                val stream = second as InputStream
                stream.readBytes() // drains the process output (Tika ExternalParser)
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = first as Function2<EGLContext, EGLDisplay, Any?>
                val condition = second as ConditionVariable
                // EGL14 reports the context and display current on the calling thread, or
                // EGL_NO_CONTEXT and EGL_NO_DISPLAY when none is bound. This must therefore run on
                // the thread that owns the GL context.
                val context = EGL14.eglGetCurrentContext()
                val display = EGL14.eglGetCurrentDisplay()
                callback.invoke(context, display)
                // Opening after the callback releases a thread waiting on the condition only once
                // the callback has returned. If the callback throws, open is never reached.
                condition.open()
            }

            else -> {
                val dialog = first as RenameDialog
                val context = second as Context
                val inputText = dialog.binding.inputText
                // A context that is not an Activity, or an Activity with no window, skips showing
                // the keyboard.
                val activity = context as? Activity

                if (activity != null) {
                    activity.window?.let {
                        ViewUtils.showKeyboard(inputText, it)
                    }
                }
            }
        }
    }
}
