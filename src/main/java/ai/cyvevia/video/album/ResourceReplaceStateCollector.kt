/*
 * Handles the values of several fragment flows through one FlowCollector. The mode decides how
 * each value is cast and applied: 0 handles replace results and progress, and 1 opens the editor
 * for a created native project. Mode 2 shows or hides the loading dialog, and 3 redraws the bottom
 * replace panel from the selection state. Mode 4 pushes selection counts to the gallery, and any
 * other mode styles the pre-render button. Each value is cast to the type its mode expects, so a
 * collector must be paired with the flow of that type, or the cast throws ClassCastException.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.album.model.PreRenderState
import ai.cyvevia.video.album.model.ReplaceResultUiState
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import app.cyvevia.action.ColorPalette
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import album3.ItemDiffCallback
import drawables.setCornerRadiusDp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.timeline2.NativeProject
import replacestate.ProjectCreated
import replacestate.ReplaceFinished
import replacestate.ReplaceProgress
import replacestate.ReplaceSelectionState
import replacestate.SelectedMedia
import res.colorOf
import selection.SelectionState

// The mode selects which of the fragment's flows this collector handles
class ResourceReplaceStateCollector(
    private val scope: CoroutineScope,
    private val fragment: ResourceReplaceFragment,
    private val mode: Int,
)
    : FlowCollector<Any?> {
    override suspend fun emit(value : Any?) {
        when(mode) {
            0 -> {
                with(fragment) {
                    // ReplaceFinished is matched by equality and ReplaceProgress by type. A null
                    // value falls through to the empty branch at the end.
                    when (val it = value as ReplaceResultUiState?) {
                        ReplaceFinished -> {
                            // The fragment stays open with the loading view hidden only when
                            // progress counted at least one item and the settings import flag is
                            // off. A null progress counts as 0. For example, totalCount 3 with
                            // import off hides the view, while totalCount 0 exits.
                            if ((viewModel.progressFlow.value?.totalCount ?: 0) > 0
                                && !viewModel.importProjectSetting) {
                                binding.loadingView.visibility = View.GONE
                            } else {
                                exitFragment()
                            }
                        }

                        is ReplaceProgress -> {
                            binding.loadingView.visibility = View.VISIBLE
                            binding.loadingView.setProgress(it.progress)
                            binding.loadingView.setTitle(it.step)
                            binding.loadingView.setTips(it.tips)
                            // A result attached to the progress closes and clears any dialog on
                            // the loading view. That happens even when the result has no project
                            // id, in which case nothing further is done.
                            it.result?.let { result ->
                                val failedData = result.failedItems
                                binding.loadingView.run {
                                    dialog?.dismiss()
                                    dialog = null
                                }
                                result.projectId?.let { project ->
                                    if (failedData.isEmpty()) {
                                        // With no failed items the project is loaded straight away
                                        // in the view model's scope, which outlives the fragment's
                                        // views.
                                        viewModel.viewModelScope.launch(block = ResourceReplaceLoader(
                                            viewModel,
                                            project
                                        ))
                                    } else {
                                        // replaceResultFragment stops a second result dialog from
                                        // being shown when more results with failures arrive. This
                                        // method never clears it.
                                        if (null == replaceResultFragment) {
                                            val resultFragment =
                                                ReplaceResultFragment().apply {
                                                    // The failed items travel in the arguments under
                                                    // p_dialog_info. The dismiss callback receives the
                                                    // fragment and the project id.
                                                    arguments = bundleOf("p_dialog_info" to failedData)
                                                    dismissCallback = ReplaceResultDismissCallback(
                                                        this@with,
                                                        project
                                                    )
                                                }
                                            val presenter = DialogFragmentPresenter(requireActivity())
                                            lifecycle.addObserver(presenter)
                                            presenter.showDialog(resultFragment, "replace_result")
                                            replaceResultFragment = resultFragment
                                        }
                                    }
                                }

                            }
                        }

                        null -> {}
                    }
                }
            }
            1 -> {
                // Only a NativeProject leads to the editor. A null item, a null project or any
                // other project type does nothing.
                val item = value as ProjectCreated?
                val project = item?.project
                if (project is NativeProject) {
                    val editorFragment = EditorFragment()
                    editorFragment.arguments = Bundle().apply {
                        putSerializable("project_config", project.projectConfig)
                    }
                    with(fragment) {
                        (activity as? MainActivity)?.run {
                            supportFragmentManager.beginTransaction().let { trans ->
                                supportFragmentManager.popBackStack()
                                trans.setCustomAnimations(R.anim.slide_right_in,  R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                                trans.replace(R.id.fragmentContainerView, editorFragment, "edit")
                                trans.addToBackStack(null)
                                trans.commitAllowingStateLoss()
                            }
                        }
                        // Creation tracking runs on the IO dispatcher in the view model's scope,
                        // so it is not tied to the fragment.
                        viewModel.viewModelScope.launch(Dispatchers.IO, block = ProjectCreateTracker(project))
                    }
                }
            }
            2 -> {
                if (value as Boolean) {
                    // Shown without dimming the background
                    fragment.loadingDialog.window?.setDimAmount(0f)
                    fragment.loadingDialog.show()
                } else {
                    fragment.loadingDialog.dismiss()
                    // The 0.4 dim is put back after dismissing, so any later show that does not go
                    // through this branch is dimmed again.
                    fragment.loadingDialog.window?.setDimAmount(0.4f)
                }
            }
            3 -> {
                with(fragment) {
                    // A null selection state hides the bottom panel and shows the lazily created
                    // UI state view instead.
                    if (value == null) {
                        binding.bottomLayout.visibility = View.GONE
                        uiStateLazy.value.show()
                    } else {
                        val item = value as ReplaceSelectionState
                        val currentSelectPosition = item.selectedIndex
                        val resources = item.resources
                        val replaceCount = item.replacedCount
                        val totalCount = item.totalCount
                        // Every non-null selection state closes the loading dialog, whether or not
                        // anything is left to replace.
                        loadingDialog.dismiss()
                        if (totalCount > 0) {
                            binding.bottomLayout.visibility = View.VISIBLE
                            // The tip shows how many are left; for example, total 5 with 2
                            // replaced reads 3. Once every resource is replaced the finish tip is
                            // shown instead.
                            binding.resourceTipsText.text = if (totalCount == replaceCount) {
                                getString(R.string.add_resource_finish_tips)
                            } else {
                                getString(R.string.add_resource_count_tips, totalCount - replaceCount)
                            }
                            binding.replaceResourceList.adapter.let {
                                // The diff is taken between the adapter's old items and the new
                                // resources before the backing list is swapped, with move
                                // detection off.
                                DiffUtil.calculateDiff(ItemDiffCallback(it.items, resources), false).dispatchUpdatesTo(it)
                                it.items.clear()
                                it.items.addAll(resources)
                                // The pressed position becomes the selected one and the press is
                                // cleared. For example, pressed 2 leaves 2 selected, and a null
                                // press leaves no selection.
                                it.selectedPosition = it.pressedPosition
                                it.pressedPosition = null
                            }
                            // selectedIndex is a (group, item) pair that indexes resources and
                            // then that group's items, so both parts must be in range. Missing
                            // labels give an empty tag list.
                            val labels = resources[currentSelectPosition.first].items[currentSelectPosition.second].labels
                                ?: emptyList()
                            binding.resourceTagList.adapter.let {
                                it.items.clear()
                                it.items.addAll(labels)
                                it.notifyDataSetChanged()
                            }
                            // currentIndex is zero-based, so index 0 of 4 shows as 1 of 4. The
                            // last argument reports whether every resource is replaced.
                            binding.progressView.updateProgress(
                                item.currentIndex + 1,
                                totalCount,
                                replaceCount == totalCount
                            )
                            // A single replaced resource turns the button to the accent color with
                            // the next label. With none replaced it stays gray and reads skip.
                            val hasReplaceResource = replaceCount > 0
                            binding.nextButton.background = GradientDrawable().apply {
                                setCornerRadiusDp(12)
                                if (hasReplaceResource) {
                                    setColor(ColorPalette.instance.getLimeAccent())
                                } else {
                                    setColor(ColorPalette.instance.getSurfaceGray())
                                }
                            }
                            binding.nextButton.text = if (hasReplaceResource) getString(R.string.str_next) else getString(R.string.str_skip)
                            binding.nextButton.setTextColor(if (hasReplaceResource) {
                                requireContext().getColor(com.renbenix.cyvevia.uiwidget.R.color.color_first_level)
                            } else {
                                requireContext().getColor(com.renbenix.cyvevia.uiwidget.R.color.text_input_gray)
                            })
                            // The scroller aims at the selected group and carries the full state
                            // and the selection pair along with it.
                            binding.replaceResourceList.layoutManager.startSmoothScroll(
                                ReplaceSmoothScroller(binding.replaceResourceList.context).apply {
                                    targetPosition = currentSelectPosition.first
                                    replaceState = item
                                    selection = currentSelectPosition
                                }
                            )
                        } else {
                            // When the state holds nothing to replace, pre-render is restarted
                            // instead of showing the panel.
                            viewModel.restartPreRender()
                        }
                    }
                }
            }
            4 -> {
                with(fragment) {
                    // Each selected media key maps to its selected count before the whole map is
                    // handed to the gallery.
                    val selected = (value as List<SelectedMedia>).associate { i ->
                        i.key to SelectionState(i.selectedCount)
                    }
                    binding.galleryView.setAllSelectionState(selected)
                }
            }
            else -> {
                with(fragment) {
                    // A null state is neither HIDE nor ON, so the button is shown and drawn in the
                    // off color.
                    val state = value as PreRenderState?
                    binding.preRenderButton.visibility =
                        if (state != PreRenderState.HIDE) View.VISIBLE else View.GONE
                    val isOn = state == PreRenderState.ON
                    binding.preRenderButton.background = GradientDrawable().apply {
                        // The background is rebuilt on each emission with a 10dp radius, and uses
                        // the primary color only when the state is ON.
                        cornerRadius = 10.dpToPxFloat()
                        setColor(
                            colorOf(
                                if (isOn) {
                                    com.renbenix.cyvevia.uiwidget.R.color.color_primary
                                } else {
                                    com.renbenix.cyvevia.uiwidget.R.color.shape_bg_color
                                }
                            )
                        )
                    }
                    binding.preRenderButton.setPreRenderOn(isOn)
                }
            }
        }
    }

}
