package viewext

import android.view.View
import android.view.WindowInsets
import com.renbenix.cyvevia.util.extensions.InitialMargin
import com.renbenix.cyvevia.util.extensions.InitialPadding
import insets.applyInsets

/** [insets.applyInsets] under the name the album page uses. */
fun View.applyWindowInsets(insetsApplier: (View, WindowInsets, InitialPadding, InitialMargin) -> Unit) =
    applyInsets(insetsApplier)
