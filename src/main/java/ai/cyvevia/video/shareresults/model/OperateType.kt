/*
 * Lists the share-screen actions, each with an icon drawable and a localized title. Both come from
 * exhaustive when blocks that run on every access, so a new constant needs a branch in each.
 */
package ai.cyvevia.video.shareresults.model

import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils
import appcontext.AppContext as CommonUtils

enum class OperateType {
    SaveImage, CopySimpleCode, CopyUrl, ChangeInfo, Upload, Regenerate;

    /**
     * Gives back a drawable resource id, not a loaded image.
     */
    val icon
        get() = when (this) {
            SaveImage -> R.drawable.ic_save_qrcode
            CopySimpleCode -> R.drawable.ic_copy_simple_code
            CopyUrl -> R.drawable.ic_copy_url
            ChangeInfo -> R.drawable.ic_edit_project_info
            Upload -> R.drawable.ic_project_upload
            Regenerate -> R.drawable.ic_project_regenerate
        }


    /**
     * Resolves the string against the application instance rather than an Activity, so it works
     * without a UI context. It is looked up again on each access, so it follows the current locale
     * resources.
     */
    val title
        get() = when (this) {
            SaveImage -> ContextUtils.getStringRes(
                R.string.str_save_image, CommonUtils.getAppInstance()
            )

            CopySimpleCode -> ContextUtils.getStringRes(
                R.string.str_copy_simple_code, CommonUtils.getAppInstance()
            )

            CopyUrl -> ContextUtils.getStringRes(
                R.string.str_copy_url, CommonUtils.getAppInstance()
            )

            ChangeInfo -> ContextUtils.getStringRes(
                R.string.str_change_ingo, CommonUtils.getAppInstance()
            )

            Upload -> ContextUtils.getStringRes(
                R.string.str_share_upload, CommonUtils.getAppInstance()
            )

            Regenerate -> ContextUtils.getStringRes(
                R.string.str_regenerate, CommonUtils.getAppInstance()
            )
        }
}
