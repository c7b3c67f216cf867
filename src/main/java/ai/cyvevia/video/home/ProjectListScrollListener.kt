package ai.cyvevia.video.home

import ai.cyvevia.video.main.MainFlowHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.launch

/**
 * On each scroll of the project list, emits to MainFlowHolder.resultFlow whether the last visible
 * item reaches within 20 dp of the list's bottom (the rule of NativeProjectsFragment's list
 * decoration). Nothing is emitted while no item is laid out.
 */
class ProjectListScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val last = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition()) ?: return
        val visible = last.bottom + ContextUtils.dpToPx(20) >= recyclerView.height
        MainFlowHolder.scope.launch {
            MainFlowHolder.resultFlow.emit(visible)
        }
    }
}
