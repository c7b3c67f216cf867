/*
 * Horizontal RecyclerView of channel items backed by its own ChannelConfigAdapter; setting
 * onItemClick forwards the handler to that adapter.
 */
package ai.cyvevia.video.editor.effect.view

import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.effects.EffectParamListIntValueModel
import com.renbenix.cyvevia.util.extensions.ContextUtils

class EffectParamChannelListView @JvmOverloads constructor(
    paramContext: Context, paramAttributeSet: AttributeSet? = null, paramInt: Int = 0,
) : RecyclerView(paramContext, paramAttributeSet, paramInt) {

    private var itemClickListener: ((EffectParamListIntValueModel) -> Unit)? = null
    internal val channelAdapter = ChannelConfigAdapter()

    var onItemClick: ((EffectParamListIntValueModel) -> Unit)?
        get() = itemClickListener
        set(value) {
            itemClickListener = value
            // Kept in step with the adapter so clicks reach whatever handler was last assigned.
            channelAdapter.onItemClick = value
        }

    init {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Adds 8 dp of space on the right of each item.
        addItemDecoration(
            SimpleSpaceItemDecoration(
                right = ContextUtils.dpToPx(8)
            )
        )
        adapter = channelAdapter
    }
}
