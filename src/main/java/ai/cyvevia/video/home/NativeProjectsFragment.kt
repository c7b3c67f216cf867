/*
 * Shows the native project list in a vertical RecyclerView, using the HomeViewModel instance that
 * belongs to the parent fragment. While the view is at least STARTED, each project list from the
 * view model is submitted to the list adapter. An empty list swaps in an empty-state adapter, and
 * the list adapter is restored when items return. A draw-time decoration checks whether the last
 * visible row ends within 20dp of the root's height and emits that boolean through MainFlowHolder.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentNativeProjectsBinding
import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import ai.cyvevia.video.home.widget.project.EmptyAdapter
import ai.cyvevia.video.home.widget.project.ProjectListAdapter
import ai.cyvevia.video.home.widget.project.ProjectListOptionDialog
import ai.cyvevia.video.main.MainFlowHolder
import listeners.ProjectItemListener
import viewbinding.viewBindingOf
import com.renbenix.cyvevia.util.extensions.ContextUtils

import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class NativeProjectsFragment : Hilt_NativeProjectsFragment(R.layout.fragment_native_projects) {
    internal val binding by viewBindingOf(NativeProjectsBindingFunction)
    /**
     * Owned by the parent fragment, so this fragment and its parent get the same HomeViewModel
     * instance.
     */
    internal val viewModel: HomeViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val actionHandler = ProjectItemListener(this)

    /**
     * Unsynchronized lazy: in this code it is first read on the main thread in onViewCreated.
     */
    internal val listAdapterLazy = lazy(LazyThreadSafetyMode.NONE) { ProjectListAdapter(actionHandler) }
    internal val emptyAdapter = EmptyAdapter()
    var optionDialog: ProjectListOptionDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.projectList.setHasFixedSize(true)
        // With no animator, submitted list changes appear at once without item animations.
        binding.projectList.itemAnimator = null
        binding.projectList.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        binding.projectList.adapter = listAdapterLazy.value
        binding.projectList.addItemDecoration(
            SimpleSpaceItemDecoration(
                0,
                0,
                ContextUtils.dpToPx(16),
                0,
                arrayOf<Int>(
                    0,
                    ContextUtils.dpToPx(10),
                    0,
                    ContextUtils.dpToPx(84)
                ),
                SimpleSpaceItemDecoration.Orientation.VERTICAL
            )
        )


        val layoutManager = binding.projectList.layoutManager as LinearLayoutManager
        // Reused on every draw so getLocationInWindow does not allocate a new array each frame.
        val scrollLocation = IntArray(2)
        binding.projectList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Runs on every redraw, including each scroll frame, so a value is emitted very often.
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                // Calculate the actual Y position of the last visible item
                val lastVisibleItemView =
                    layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition())
                if (lastVisibleItemView != null) {
                    lastVisibleItemView.getLocationInWindow(scrollLocation)
                    // Example: the item's top is at window Y 1500 and its height is 200, giving
                    // 1700. If 20dp is 60px and the root is 1750 tall, then 1760 >= 1750 and
                    // visible is true.
                    val lastVisibleItemY = scrollLocation[1] + lastVisibleItemView.height
                    val visible = lastVisibleItemY + ContextUtils.dpToPx(20) >= binding.root.height
                    // onDraw cannot suspend, so each emission starts a coroutine on
                    // MainFlowHolder's scope.
                    MainFlowHolder.scope.launch {
                        MainFlowHolder.resultFlow.emit(visible)
                    }
                }
            }
        })

        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and subscribes to projectList again when the view
            // returns to STARTED.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.projectList.collect {
                    // The list is submitted even when empty, so the list adapter holds current
                    // data when it is attached again.
                    listAdapterLazy.value.submitList(it)
                    if (it.isEmpty()) {
                        binding.projectList.adapter = emptyAdapter
                    } else if (binding.projectList.adapter is EmptyAdapter) {
                        binding.projectList.adapter = listAdapterLazy.value
                    }
                }
            }
        }
    }

}
