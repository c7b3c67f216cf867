/*
 * Lists preview resolution levels, each with a scale factor that halves from 1.0 down to 0.125.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

/**
 * 预览分辨率等级
 */
enum class PreviewLevel(val value: Float) {
    Full(1.0f), Half(0.5f), Quarter(0.25f), OneEighth(0.125f);

    /**
     * The localized label is looked up anew on each access through the App instance, not cached.
     */
    val description: String
        get() = when (this) {
            Full    -> getStringRes(R.string.str_full, App.instance)
            Half    -> getStringRes(R.string.str_half, App.instance)
            Quarter -> getStringRes(R.string.str_quarter, App.instance)
            OneEighth -> getStringRes(R.string.str_eighth, App.instance)
        }
}
