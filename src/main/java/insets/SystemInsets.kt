package insets

import android.view.View
import android.view.WindowInsets
import com.renbenix.cyvevia.util.extensions.InitialMargin
import com.renbenix.cyvevia.util.extensions.InitialPadding

/** One insets dispatch to [view]: its window insets and the padding and margins it had at first. */
class SystemInsets(val view: View, val insets: WindowInsets, val padding: InitialPadding, val margin: InitialMargin)

/** [applyInsets] with the dispatch's parts in one [SystemInsets]. */
fun View.applySystemInsets(block: (SystemInsets) -> Unit) =
    applyInsets { v, insets, padding, margin -> block(SystemInsets(v, insets, padding, margin)) }
