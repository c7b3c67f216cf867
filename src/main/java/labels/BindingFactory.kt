package labels

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.LayerFunctionFlag
import ai.cyvevia.video.editor.LayerFunctionItem
import ai.cyvevia.video.editor.main.view.icon.LabelDisplayStrategy
import android.view.ViewGroup

/**
 * The badge of a layer function entry whose image is the same in every language: [kind] 1 is
 * "coming soon", 0 the VIP sign. Shown when the entry carries that flag.
 */
class BindingFactory(private val kind: Int) : LabelDisplayStrategy {
    private val flag = if (kind == 1) LayerFunctionFlag.COMING_SOON else LayerFunctionFlag.VIP

    override val displayMode: Int =
        if (kind == 1) R.drawable.icon_vip_coming_soon else R.drawable.icon_edit_function_vip_sign

    override val layoutParams: ViewGroup.MarginLayoutParams =
        if (kind == 1) badgeParams(36, 14, 20, 0) else badgeParams(16, 16, 32, 0)

    override fun isDisplayedFor(item: LayerFunctionItem): Boolean = item.flags.contains(flag)
}
