package androidx.activity

import ai.cyvevia.video.editor.effect.view.EffectParamColorListView
import ai.cyvevia.video.editor.effect.view.EffectsPackageListView
import ai.cyvevia.video.editor.effect.view.hsl.widget.HSLColorListView
import com.renbenix.cyvevia.uiwidgetModule.CenterLayoutManager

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
        // The app posts only 5 to 7; the library callbacks that shared this class run in the
        // libraries' own classes. The casts are non-null, so a null b or d_2 throws when run.
        when (a) {
            5 -> {
                val manager = b as CenterLayoutManager
                val view = d_2 as EffectParamColorListView
                // Value unused; the read only touches the class.
                EffectParamColorListView.DEFAULT_VALUE
                manager.scrollToPositionSmooth(view.context, c, 120.0f)
            }
            6 -> {
                val view = b as EffectsPackageListView
                val function = d_2 as Function0<*>?
                view.scrollToPosition(c)
                // The callback runs only after scrollToPosition, and only when one was supplied.
                function?.invoke()
            }
            else -> {
                val manager = b as CenterLayoutManager
                val view = d_2 as HSLColorListView
                // Value unused; the read only touches the class.
                HSLColorListView.DEFAULT_SPACING
                manager.scrollToPositionSmooth(view.context, c, 120.0f)
            }
        }
    }
}
