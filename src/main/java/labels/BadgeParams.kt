package labels

import android.view.ViewGroup
import com.renbenix.cyvevia.util.extensions.ContextUtils

/** A badge's size and its start and top margins on a layer function entry, in dp. */
internal fun badgeParams(widthDp: Int, heightDp: Int, startDp: Int, topDp: Int): ViewGroup.MarginLayoutParams =
    ViewGroup.MarginLayoutParams(ContextUtils.dpToPx(widthDp), ContextUtils.dpToPx(heightDp)).apply {
        marginStart = ContextUtils.dpToPx(startDp)
        topMargin = ContextUtils.dpToPx(topDp)
    }
