package androidx.activity

import ai.cyvevia.video.editor.effect.view.EffectParamColorListView
import ai.cyvevia.video.editor.effect.view.EffectsPackageListView
import ai.cyvevia.video.editor.effect.view.hsl.widget.HSLColorListView
import com.renbenix.cyvevia.uiwidgetModule.CenterLayoutManager

/*
 * Runnable shared by several posted callbacks: [kind] selects the callback,
 * [target] is its receiver, [position] its int argument and [argument] its other argument.
 */
class ListScrollRunnable(
    @JvmField val target: Any?,
    @JvmField val position: Int,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * This takes the object argument before the int and fills the same fields, so either call
     * order builds an identical runnable.
     */
    constructor(target: Any?, argument: Any?, position: Int, kind: Int) : this(target, position, argument, kind)

    override fun run() {
        // The app posts only 5 to 7; the library callbacks that shared this class run in the
        // libraries' own classes. The casts are non-null, so a null target or argument throws when run.
        when (kind) {
            5 -> {
                val manager = target as CenterLayoutManager
                val view = argument as EffectParamColorListView
                // Value unused; the read only touches the class.
                EffectParamColorListView.DEFAULT_VALUE
                manager.scrollToPositionSmooth(view.context, position, 120.0f)
            }
            6 -> {
                val view = target as EffectsPackageListView
                val function = argument as Function0<*>?
                view.scrollToPosition(position)
                // The callback runs only after scrollToPosition, and only when one was supplied.
                function?.invoke()
            }
            else -> {
                val manager = target as CenterLayoutManager
                val view = argument as HSLColorListView
                // Value unused; the read only touches the class.
                HSLColorListView.DEFAULT_SPACING
                manager.scrollToPositionSmooth(view.context, position, 120.0f)
            }
        }
    }
}
