/*
 * Bundles three unrelated actions behind one no-argument function, chosen by actionIndex and fed
 * three untyped arguments that each branch casts to its own types. Index 0 turns on the pre-render
 * toggle and shows a one-time introduction dialog. Index 1 deletes a project in the background and
 * confirms with a toast, and any other index builds an album paging source. Branches 0 and 1
 * return Unit and the last returns the paging source, so a caller must know which index it passed.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.album.data.AlbumMediaType
import ai.cyvevia.video.editor.composition.view.PrerenderToggleView
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import ai.cyvevia.video.editor.utils.ViewLifecycleUtils
import ai.cyvevia.video.home.DeleteProjectCoroutine
import ai.cyvevia.video.home.NativeProjectsFragment
import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import ai.cyvevia.video.App
import com.renbenix.cyvevia.uiwidgetModule.SingleOperationDialogFragment
import com.renbenix.cyvevia.uiwidgetModule.dialog.DialogInfo2
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getString
import com.renbenix.cyvevia.util.extensions.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import log.AppLogger
import album.paging.AlbumPagingSource
import picker.PickerState
import app.project.state.ProjectOverview

class EditorActionLambda2(
    private val owner: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val actionIndex: Int
) : () -> Any {


    /**
     * A mismatch between the index and the argument types ends in a ClassCastException at the
     * first cast.
     */
    override fun invoke(): Any {
        return when (actionIndex) {
            0 -> {
                val fragment = owner as EditorFragment
                val previewBtn = arg1 as PrerenderToggleView
                val pickerState = arg2 as PickerState

                // touches the view model before reading the preference
                fragment.editorViewModel
                // The preference defaults to true, so the dialog appears on first use and is
                // switched off right after, making it a one-time introduction.
                if (AppPreferences.getBoolean("key_show_dialog_prerender_introduce", true)) {
                    val dialogInfo = DialogInfo2(
                        title = getString(R.string.dialog_prerender_introduce_title, App.instance),
                        content = getString(R.string.dialog_prerender_introduce_content, App.instance),
                        positiveText = getString(R.string.str_known, App.instance),
                    )
                    val dialog = SingleOperationDialogFragment().apply {
                        arguments = bundleOf("p_dialog_info" to dialogInfo)
                    }
                    DialogFragmentPresenter(fragment.requireActivity()).run {
                        fragment.lifecycle.addObserver(this)
                        showDialog(dialog, "preRenderIntroduce")
                    }

                    AppPreferences.putBoolean("key_show_dialog_prerender_introduce", false)
                }
                previewBtn.animationEnabled = true

                // The toggle runs in the view model's scope for the picker's current composition,
                // with a null completion.
                fragment.editorViewModel.apply {
                    viewModelScope.launch(
                        block = TogglePreRenderCoroutine(this, pickerState.composition.guid, null)
                    )
                }
                Unit
            }
            1 -> {
                val projectOverview = owner as ProjectOverview
                val fragmentClickListener = arg1 as NativeProjectsFragment
                val context = arg2 as Context
                AppLogger.getInstance()
                    .log("click delete project " + projectOverview.id)
                val viewModel = fragmentClickListener.viewModel
                // Deletion runs on the IO dispatcher and is not awaited, so the dismissal and
                // success toast below can happen before the delete finishes.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = { DeleteProjectCoroutine(viewModel, projectOverview.id, projectOverview.projectType).invoke() }
                )
                val requireView = fragmentClickListener.view
                // Without a view, or with a view that isn't started, the dismissal and toast are
                // skipped while the delete still goes ahead.
                if (requireView != null && ViewLifecycleUtils.isStarted(requireView)) {
                    fragmentClickListener.optionDialog?.dismiss()
                    ToastUtils
                        .showToast(fragmentClickListener.requireContext(), getString(R.string.str_delete_success, context))
                }
                Unit
            }
            else -> {
                val context = owner as Context
                val startId = arg1 as String
                val mediaType = arg2 as AlbumMediaType
                AlbumPagingSource(context, startId, mediaType)
            }
        }
    }
}

/** Locks or unlocks the pre-render of the composition [compositionId] (the pre-render toggle). */
class TogglePreRenderCoroutine(
    private val viewModel: EditorViewModel,
    private val compositionId: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The counter is bumped after the toggle call, so each toggle yields a new value, for example
     * 3 becoming 4.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        CompositionPreRenderToggle(viewModel, compositionId)
        viewModel.preRenderToggles.update { it + 1 }
    }
}
