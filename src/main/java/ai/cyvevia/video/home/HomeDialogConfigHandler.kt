/*
 * Applies the ShareProjectConfig picked in the share dialog by launching an upload or a short-link
 * coroutine on the view model's scope. The constructor's argument order fixes the path, and invoke
 * casts event to the matching state, so a mismatch throws ClassCastException.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.home.dialog.ShareProjectConfig
import app.export.ExportState
import app.export.Share as ShareState
import app.export.Upload as UploadState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class HomeDialogConfigHandler : (ShareProjectConfig) -> Unit {
  private val caseIndex: Int
  private val fragment: HomeFragment
  private val event: ExportState

  /**
   * (fragment, event) selects the share path.
   */
  constructor(fragment: HomeFragment, event: ExportState) {
    caseIndex = 1
    this.fragment = fragment
    this.event = event
  }

  /**
   * (event, fragment) selects the upload path.
   */
  constructor(event: ExportState, fragment: HomeFragment) {
    caseIndex = 0
    this.event = event
    this.fragment = fragment
  }

  override fun invoke(setting: ShareProjectConfig) {
    when (caseIndex) {
      0 -> {
        val state = event as UploadState
        val project = state.project
        val viewModel = fragment.viewModel
        val projectType = state.projectType
        // Cancelling first means uploadJob only ever refers to the newest upload.
        viewModel.uploadJob?.cancel()
        viewModel.uploadJob = viewModel.viewModelScope.launch {
          // project must be non-null here, or !! throws.
          ShareProjectLambda(viewModel, project!!, projectType, setting).invoke()
        }
      }
      else -> {
        val viewModel = fragment.viewModel
        val state = event as ShareState
        // This job is not stored, so cancelling uploadJob does not stop it.
        viewModel.viewModelScope.launch {
          CreateShortLinkLambda(state, viewModel, setting).invoke()
        }
      }
    }
  }
}
