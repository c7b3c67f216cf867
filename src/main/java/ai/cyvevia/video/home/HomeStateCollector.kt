/*
 * Reacts to values from several home-screen flows, with caseIndex fixed at construction to pick
 * which flow's handling applies. Each emitted value is cast to the type that flow carries, so a
 * value of another type throws ClassCastException. The branches share the fragment's
 * loadingDialog, downloadDialog and moreDialog fields, replacing, dismissing or clearing them as
 * states change. Dialog callbacks are wired to HomeActionHandler and HomeDialogConfigHandler,
 * which act back on the fragment's view model.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.album.ResourceReplaceFragment
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.home.dialog.ExpandCloudSpaceDialog
import ai.cyvevia.video.home.dialog.ProjectShareDialog
import ai.cyvevia.video.home.dialog.ProjectUploadDialog
import ai.cyvevia.video.home.model.BuiltinInitUiState
import ai.cyvevia.video.home.model.LoadingProjectUiState
import ai.cyvevia.video.shareresults.ShareProjectResultActivity
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import callback.ImportDialogCallback
import app.dispatch2.LambdaDispatcher
import app.export.ExportState
import app.export.Share as ShareState
import app.export.Upload as UploadState
import app.cyvevia.action.LoadingDialog
import app.timeline2.NativeProject
import app.timeline2.TemplateProject
import importsetting.ImportSettingDialog as ImportSettingHolder
import app.project.state.BuiltinInitCompleteState
import app.project.state.BuiltinInitLoadingState
import app.project.state.CompleteProjectUiState
import app.project.state.ExpandCloudSpaceUiState
import app.project.state.LoadingDismissedState
import app.project.state.LoadingIdleState
import app.cloud.project.PrepareStatus
import app.cloud.project.UploadResult
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.util.extensions.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

class HomeStateCollector(
  private val scope: CoroutineScope,
  private val fragment: HomeFragment,
  private val caseIndex: Int
) :
  FlowCollector<Any?> {
  /**
   * Runs once per emission; every branch touches views or shows dialogs, so emissions are expected
   * on the main thread.
   */
  override suspend fun emit(value: Any?) {
    when (caseIndex) {
      0 -> {
        when (val state = value as BuiltinInitUiState) {
          is BuiltinInitLoadingState -> {
            // The new dialog is shown before the old one is dismissed, and the field then holds
            // only the new one.
            val dialog = LoadingDialog(fragment.requireContext())
            dialog.show()
            fragment.loadingDialog?.dismiss()
            fragment.loadingDialog = dialog
          }
          is BuiltinInitCompleteState -> {
            val success = state.succeeded
            // The dialog is dismissed but the field keeps its reference until the next loading
            // state replaces it.
            fragment.loadingDialog?.dismiss()
          }
        }
      }
      1 -> {
        // The cast allows null, and a null state does nothing.
        when (val state = value as LoadingProjectUiState?) {
          is LoadingIdleState -> {
            val dialog = LoadingDialog(fragment.requireContext())
            dialog.show()
            fragment.loadingDialog?.dismiss()
            fragment.loadingDialog = dialog
          }
          is CompleteProjectUiState -> {
            // 加载完成处理：创建项目or跳转编辑器
            when (val project = state.project) {
              is NativeProject -> {
                // Clearing the state before navigating means a later collection gets null, which
                // the null branch ignores, instead of the same completed state.
                fragment.viewModel.loadingProjectState.update { null }
                fragment.openFragment(EditorFragment().apply {
                  arguments = Bundle().apply {
                    // The editor reads the project's config from its arguments under
                    // "project_config".
                    putSerializable("project_config", project.config)
                  }
                }, "edit")
                // The draft work runs on the IO dispatcher in the view model's scope rather than
                // the fragment's.
                fragment.viewModel.viewModelScope.launch(
                  Dispatchers.IO,
                  block = { DraftProjectStatusAction(project) }
                )
              }
              is TemplateProject -> {
                fragment.viewModel.loadingProjectState.update { null }
                // The preference defaults to true, so the import settings dialog appears until the
                // preference is stored as false.
                if (AppPreferences.getBoolean("key_import_project_dialog_show", true)) {
                  val setting = ImportSettingHolder(
                    fragment.requireContext(),
                    ImportDialogCallback(3, fragment, state, false)
                  )
                  setting.show()
                } else {
                  fragment.openFragment(
                    ResourceReplaceFragment.newInstance(project.id),
                    "resource_replace"
                  )
                }
              }
            }
            // Runs after either project branch, so the loading dialog closes in both.
            fragment.loadingDialog?.dismiss()
          }
          is LoadingDismissedState -> {
            fragment.loadingDialog?.dismiss()
          }
          null -> {}
        }
      }
      2 -> {
        // value is the index of a tab the user reselected.
        var position = (value as Int)
        val count = fragment.tabs.size
        var cloudIndex = -1
        // If no tab matches, cloudIndex stays -1.
        for (i in 0 until count) {
          val item = fragment.tabs[i]
          // number of the cloud projects tab
          if (item.number == 1) {
            cloudIndex = i
            break
          }
        }
        val selectedPos = fragment.binding.viewPager.currentItem
        // Refreshes only on reselecting the current page when that page is the cloud tab: with
        // tabs [A, cloud, B], value 1 and currentItem 1 refresh; value 1 with currentItem 0 does
        // nothing.
        if (position == cloudIndex && position == selectedPos) {
          val viewPager = fragment.binding.viewPager
          val fragmentManager = fragment.childFragmentManager
          // as? yields null when the adapter is not a FragmentStateAdapter, and then no page is
          // looked up.
          val adapter = viewPager.adapter as? FragmentStateAdapter
          // ViewPager2 tags its page fragments with "f" + item id
          val page = if (adapter == null) {
            null
          } else {
            fragmentManager.findFragmentByTag("f" + adapter.getItemId(position))
          }
          (page as? CloudProjectsFragment)?.refreshProjects()
        }
      }
      3 -> {
        when (val state = value as ExportState?) {
          is UploadState -> {
            val config = state.config
            // This argument order makes the handler run the upload path.
            val handler = HomeDialogConfigHandler(state, fragment)
            fragment.downloadDialog = ProjectShareDialog(fragment.requireContext()).apply {
              // Choices made in the dialog reach the handler through this presenter.
              presenter = LambdaDispatcher(15, this, handler)
              show(config)
            }
          }
          is ShareState -> {
            val config = state.config
            // This argument order makes the handler run the short-link path.
            val handler = HomeDialogConfigHandler(fragment, state)
            fragment.downloadDialog = ProjectShareDialog(fragment.requireContext()).apply {
              presenter = LambdaDispatcher(15, this, handler)
              show(config)
            }
          }
          null -> {
            // A null export state closes the share dialog and drops the reference.
            fragment.downloadDialog?.dismiss()
            fragment.downloadDialog = null
          }
        }
      }
      4 -> {
        val shareResult = value as ShareProjectInfo
        // The result screen opens with fade-in and fade-out animations instead of the default
        // transition.
        val options = ActivityOptionsCompat.makeCustomAnimation(
          fragment.requireContext(), R.anim.fade_in, R.anim.fade_out
        )
        val intent = Intent(
          fragment.requireContext(), ShareProjectResultActivity::class.java
        ).apply {
          putExtra("share_project_result_info", shareResult)
        }
        // Launched through the fragment's launcher, so any result is delivered to that launcher.
        fragment.launcher.launch(intent, options)
      }
      5 -> {
        // null means no upload in progress: the progress dialog closes; non-null values update it.
        when (val state = value as UploadResult?) {
          null -> {
            fragment.moreDialog?.dismiss()
            fragment.moreDialog= null
          }
          else -> {
            var dialog = fragment.moreDialog
            // The dialog is built and shown only for the first non-null result; later emissions
            // reuse it and only update progress.
            if (dialog == null) {
              dialog = ProjectUploadDialog(fragment.requireContext())
              // Invoking the presenter cancels the view model's uploadJob through
              // HomeActionHandler case 0.
              dialog.presenter = HomeActionHandler(fragment, 0)
              fragment.moreDialog= dialog
              dialog.show(Unit)
            }
            dialog.binding.apply {
              val progress = state.progress
              loadingView.setProgress(progress)
              // Only PrepareStatus results change the cover; other results change progress alone.
              if (state is PrepareStatus) {
                val coverPath = state.coverPath
                // A null or empty path, or a file that no longer exists, falls back to the
                // placeholder drawable.
                if (!coverPath.isNullOrEmpty() && ActivityUtils.fileExists(coverPath)) {
                  loadingView.setCover(coverPath)
                } else {
                  val placeholder = ContextCompat.getDrawable(
                    App.instance,
                    R.drawable.ic_main_project_cover_placeholder
                  )
                  // getDrawable can return null, in which case the cover is left unchanged.
                  if (placeholder != null) loadingView.setCover(placeholder)
                }
              }
            }
          }
        }
      }
      6 -> {
        val message = value as String
        ToastUtils.showToast(fragment.requireContext(), message)
      }
      7 -> {
        val data = value as ExpandCloudSpaceUiState
        // The dialog's callback runs HomeActionHandler case 1, which may open the VIP purchase
        // screen.
        ExpandCloudSpaceDialog(fragment.requireContext(), data.title).apply {
          callback = HomeActionHandler(fragment, 1)
        }.show()
      }
      else -> {
        // Every caseIndex above 7 lands here and treats the value as a zip file to share.
        val shareArchive = value as File
        // The authority must match a FileProvider declared for it, and the file must lie under
        // that provider's configured paths, or getUriForFile throws.
        val dataUri = FileProvider.getUriForFile(
          fragment.requireContext(),
          fragment.requireContext().packageName + ".fileprovider",
          shareArchive
        )
        val shareDownload = Intent(Intent.ACTION_SEND)
        shareDownload.type = "application/zip"
        shareDownload.putExtra(Intent.EXTRA_STREAM, dataUri)
        // Without this read grant the receiving app could not open the content URI.
        shareDownload.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
          // The chooser lets the user pick which app receives the zip.
          fragment.startActivity(Intent.createChooser(shareDownload, ""))
        } catch (exception: Exception) {
          // ignored: nothing can handle the share
        }
      }
    }
  }
}
