package app.project.rename

import ai.cyvevia.video.R
import androidx.annotation.StringRes

/** An entry of a project's option menu, with its label. */
sealed class ProjectOption(@StringRes val title: Int)

/** Download the cloud project into the local list. */
object ProjectOptionDownload : ProjectOption(R.string.str_project_option_download)

/** Share the cloud project (code, link and QR). */
object ProjectOptionShare : ProjectOption(R.string.str_project_option_share)

/** Delete the cloud project. */
object ProjectOptionDelete : ProjectOption(R.string.str_project_option_delete)

/** Rename the local project (ProjectRenameDialogFragment). */
object ProjectOptionRename : ProjectOption(R.string.str_project_option_rename)

/** Duplicate the local project (HomeViewModel.copyProject). */
object ProjectOptionCopy : ProjectOption(R.string.str_project_option_copy)

/** Upload the local project to the cloud without sharing it (ProjectSharePageType.UPLOAD_ONLY). */
object ProjectOptionUpload : ProjectOption(R.string.str_project_option_upload)
