/*
 * Share page modes, each mapped by getTitle to a localized title read through App.instance.
 */
package ai.cyvevia.video.home.dialog

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

enum class ProjectSharePageType {

    /**
     * 仅作为上传工程项目
     */
    UPLOAD_ONLY,

    /**
     * 原生项目上传并分享
     */
    SHARE_NATIVE,

    SHARE_CLOUD,

    MODIFY_AND_SHARE,

    /**
     * 再来一次
     */
    REGENERATE_PROJECT;

    fun getTitle(): String {
        // Three sharing modes share one title. Because this when is exhaustive, a new constant
        // does not compile until it is given a title here.
        return when (this) {
            SHARE_NATIVE,
            SHARE_CLOUD,
            REGENERATE_PROJECT -> getStringRes(
                R.string.str_project_share,
                App.instance
            )
            MODIFY_AND_SHARE -> getStringRes(
                R.string.str_modify_project_share_info,
                App.instance
            )
            UPLOAD_ONLY -> getStringRes(
                R.string.str_upload_to_cloud,
                App.instance
            )
        }
    }

}
