package app.collect

import ai.cyvevia.video.editor.superresolution.ProcessPicLambda
import ai.cyvevia.video.editor.superresolution.SuperPicResolutionFragment
import ai.cyvevia.video.editor.superresolution.SuperResolutionPicViewModel
import ai.cyvevia.video.editor.superresolution.model.PicInfo
import android.content.Context
import app.cyvevia.action.LoadingDialog
import com.renbenix.cyvevia.util.extensions.ToastUtils

// Names StateCollector's branches use for members that stand under other names.

internal fun ToastUtils.toast(context: Context, text: String) = showToast(context, text)

/** Runs [item] through super resolution, at 4x when [is4k] (as resolutionPic does for the selected type). */
internal suspend fun SuperResolutionPicViewModel.processPic(is4k: Boolean, item: PicInfo) {
    updateProcess(true)
    ProcessPicLambda(this, item, is4k).process()
    updateProcess(false)
}

internal var SuperPicResolutionFragment.progressDialog: LoadingDialog?
    get() = overlayPresenter
    set(value) { overlayPresenter = value }
