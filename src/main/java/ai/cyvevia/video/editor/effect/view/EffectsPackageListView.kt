/*
 * A four-column grid RecyclerView of effect packages that builds its own EffectPackageAdapter and
 * gives callers that adapter and its current list. The span lookup reads view types from this same
 * adapter, which works because the adapter property is initialised before the init block sets the
 * layout manager.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.editor.effect.adapter.EffectPackageAdapter
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.effect.ui.EffectsPackageListInteraction

class EffectsPackageListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    @JvmField
    val adapter = EffectPackageAdapter(EffectsPackageListInteraction(this))

    init {
        setHasFixedSize(true)
        layoutManager = GridLayoutManager(context, 4).apply {
            spanSizeLookup = EffectsPackageSpanSizeLookup(this@EffectsPackageListView)
        }
        // No item animator runs, so list changes appear without animation.
        itemAnimator = null
        setAdapter(adapter)
    }

    var onPackageClickListener: ((EffectPackageUI) -> Unit)? = null

    val currentList: List<EffectPackageUI>
        get() = adapter.currentList

    /** The list's adapter, under the name the editor's package locating submits to. */
    val packageAdapter: EffectPackageAdapter get() = adapter
}
