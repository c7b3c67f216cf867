package labels

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.LayerFunctionFlag
import ai.cyvevia.video.editor.LayerFunctionItem
import ai.cyvevia.video.editor.main.view.icon.LabelDisplayStrategy
import android.content.Context
import android.view.ViewGroup
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * The badge of a layer function entry whose image follows the app's language (Chinese or the
 * rest), read from [context] when it is built: [kind] 1 is SVIP, 0 "limited free". Shown when the
 * entry carries that flag.
 */
class AppLabelStrategy(context: Context, private val kind: Int) : LabelDisplayStrategy {
    private val flag = if (kind == 1) LayerFunctionFlag.SVIP else LayerFunctionFlag.LIMIT_FREE
    private val chinese = ContextUtils.isChineseLanguage(context)

    override val displayMode: Int = when {
        kind == 1 -> if (chinese) R.drawable.icon_svip_cn else R.drawable.icon_svip_en
        else -> if (chinese) R.drawable.icon_limit_free_cn else R.drawable.icon_limit_free
    }

    override val layoutParams: ViewGroup.MarginLayoutParams = badgeParams(36, 14, 20, 0)

    override fun isDisplayedFor(item: LayerFunctionItem): Boolean = item.flags.contains(flag)
}
