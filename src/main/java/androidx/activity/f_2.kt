package androidx.activity

import ai.cyvevia.video.editor.effect.view.EffectParamColorListView
import ai.cyvevia.video.editor.effect.view.EffectsPackageListView
import ai.cyvevia.video.editor.effect.view.hsl.widget.HSLColorListView
import android.content.IntentSender
import androidx.activity.result.contract.ActivityResultContract
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.profileinstaller.DeviceProfileWriter
import com.renbenix.cyvevia.uiwidgetModule.CenterLayoutManager
import java.util.concurrent.CopyOnWriteArraySet

/*
 * Runnable shared by several posted callbacks: [a] selects the callback,
 * [b] is its receiver, [c] its int argument and [d_2] its other argument.
 */
class f_2(
    @JvmField val b: Any?,
    @JvmField val c: Int,
    @JvmField val d_2: Any?,
    @JvmField val a: Int
) : Runnable {

    /**
     * This takes the object argument before the int and fills the same fields, so either call
     * order builds an identical runnable.
     */
    constructor(b: Any?, d_2: Any?, c: Int, a: Int) : this(b, c, d_2, a)

    override fun run() {
        // Branches 0 to 4 cast to nullable types. Branches 5 and up use non-null casts, so a null
        // b or d_2 there throws when run.
        when (a) {
            0 -> `ComponentActivity$activityResultRegistry$1`.c(
                b as `ComponentActivity$activityResultRegistry$1`?,
                c,
                d_2 as ActivityResultContract.SynchronousResult<*>?
            )
            1 -> `ComponentActivity$activityResultRegistry$1`.b(
                b as `ComponentActivity$activityResultRegistry$1`?,
                c,
                d_2 as IntentSender.SendIntentException?
            )
            2 -> ListenerSet.a(
                b as CopyOnWriteArraySet<*>?,
                c,
                d_2 as ListenerSet.Event<*>?
            )
            // This callee takes the int last, unlike the other branches.
            3 -> DrmSessionEventListener.EventDispatcher.c(
                b as DrmSessionEventListener.EventDispatcher?,
                d_2 as DrmSessionEventListener?,
                c
            )
            4 -> DeviceProfileWriter.a(
                b as DeviceProfileWriter?,
                c,
                d_2
            )
            5 -> {
                val manager = b as CenterLayoutManager
                val view = d_2 as EffectParamColorListView
                // Value unused; the read only touches the class.
                EffectParamColorListView.DEFAULT_VALUE
                manager.smoothScrollToCenter(view.context, c, 120.0f)
            }
            6 -> {
                val view = b as EffectsPackageListView
                val function = d_2 as Function0<*>?
                // Value unused; the read only touches the class.
                EffectsPackageListView.DEFAULT_POSITION
                view.scrollToPosition(c)
                // The callback runs only after scrollToPosition, and only when one was supplied.
                function?.invoke()
            }
            else -> {
                val manager = b as CenterLayoutManager
                val view = d_2 as HSLColorListView
                // Value unused; the read only touches the class.
                HSLColorListView.DEFAULT_SPACING
                manager.smoothScrollToCenter(view.context, c, 120.0f)
            }
        }
    }
}
