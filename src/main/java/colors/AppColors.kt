package colors

import ai.cyvevia.video.R

/** Colours of the editor's panels. */
object AppColors {
    /** The panels' background: the first-level surface colour. */
    val panelBackground: Int get() = resolveColor(R.color.color_first_level)
}
