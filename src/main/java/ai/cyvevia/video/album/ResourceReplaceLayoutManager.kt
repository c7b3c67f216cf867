package ai.cyvevia.video.album

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Layout manager of the replace resource list: a linear list whose position-based scrolls
 * (findFirstVisibleItemPosition, scrollToPositionWithOffset) the replace page relies on.
 */
class ResourceReplaceLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout)
