/*
 * Packs several unrelated one-argument callbacks into one function object. The kind chooses the
 * branch, and first and second hold that branch's captured values, which are cast back to their
 * real types on every call. A kind paired with the wrong values fails with a ClassCastException
 * only when the callback is invoked. Branches return either a Boolean or Unit.
 */
package us.renbenix.cyvevia.repository.project

import ai.cyvevia.video.R
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.model.domain.PropertyValue
import app.effects.EffectPropertyUI
import app.project.state.ProjectOverview
import app.editor.ruler.EffectParamBaseHolder
import preset.PresetLoader
import app.timeline2.Effect

/**
 * Single-argument callback; [kind] selects which of the small callbacks runs.
 */
class ProjectCallback(private val kind: Int,
                      private val first: Any?,
                      private val second: Any?) : (Any?) -> Any {

    /**
     * Builds the kind 4 callback, which forwards a click on item to the adapter's listener.
     */
    constructor(adapter: ProjectListAdapter, index: Int, item: ProjectOverview) : this(4, adapter, item)

    override fun invoke(argument: Any?): Any {
        var handled = false
        return when (kind) {
            0 -> {
                val ids = first as List<*>
                @Suppress("UNCHECKED_CAST")
                val matched = second as ArrayList<Effect>
                val effect = argument as Effect
                // Kind 0 adds the effect to matched only when its guid is in ids, and returns
                // whether it was added.
                if (ids.contains(effect.guid)) {
                    matched.add(effect)
                    handled = true
                }
                handled
            }
            1 -> {
                val holder = first as EffectParamBaseHolder
                val property = second as EffectPropertyUI
                val result = argument as PropertyValue
                // Kind 1 applies the received PropertyValue to the holder for the captured
                // property.
                holder.applyValue(property, result)
                Unit
            }
            2 -> {
                val holder = first as EffectParamBaseHolder
                val view = holder.itemView
                val property = second as EffectPropertyUI
                val value = argument as String
                // Kind 2 parses the text as a float. Both a non-number and a number that
                // updateFloat rejects show the same out-of-limits toast and return false.
                val number = value.toFloatOrNull()
                if (number != null) {
                    handled = holder.updateFloat(property, number)
                    if (!handled) {
                        ToastUtils.showToast(view.context, view.context.getString(R.string.str_number_beyond_limits))
                    }
                } else {
                    ToastUtils.showToast(view.context, view.context.getString(R.string.str_number_beyond_limits))
                }
                handled
            }
            3 -> {
                val loader = first as PresetLoader
                val key = second as String
                // Kind 3 removes key from the loader's running jobs.
                loader.jobs.remove(key)
                Unit
            }
            4 -> {
                val adapter = first as ProjectListAdapter
                val item = second as ProjectOverview
                adapter.listener.onItemClick(item)
                Unit
            }
            else -> {
                // Any kind outside 0 to 4 removes the Runnable's pending posts from the Handler.
                val context = first as android.os.Handler
                val block = second as Runnable
                context.removeCallbacks(block)
                Unit
            }
        }
    }

}
