/*
 * Loads a cloud project behind a loading dialog that cannot be cancelled, and dismisses the dialog
 * whether the load returns or throws. When a project comes back, the save report is started in the
 * background and the Result is returned without waiting for it.
 */
package ai.cyvevia.video.playground

import androidx.lifecycle.lifecycleScope
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import dialogs.setDialogImmersive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.cyvevia.action.LoadingDialog
import app.timeline2.TemplateProject

internal class ShowLoadingProjectLambda(
    private val fragment: BasePlaygroundFragment,
    private val url: String,
    private val originType: ProjectOriginType
) {
  suspend operator fun invoke(): Result<TemplateProject> = fragment.run {
    val context = requireContext()
    LoadingDialog(context).apply {
      setDialogImmersive(this)
      setCancelable(false)
      show()
    }.let {
      val project = try {
        viewModel.loadCloudProject(url, originType)
      } catch (e: Throwable) {
        // The dialog is dismissed before rethrowing, so a failed or cancelled load never leaves
        // the blocking dialog on screen.
        it.dismiss()
        throw e
      }
      project.getOrNull()?.let {
        // Launched on the fragment's lifecycleScope, so the report is cancelled with the
        // fragment's lifecycle and does not delay the returned result.
        lifecycleScope.launch(Dispatchers.IO) { SaveInputActionLambda(originType, it)() }
      }
      it.dismiss()
      project
    }
  }
}
