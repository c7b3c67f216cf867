/*
 * Shows an uploading overlay whose loading view takes its title and tips from string resources.
 * Cancelling it calls the presenter, and dismissing it first closes any confirm dialog the loading
 * view holds.
 */
package ai.cyvevia.video.home.dialog

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutProjectUploadLoadingBinding
import ai.cyvevia.video.home.HomeActionHandler
import appcontext.AppContext
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.overlay.Overlay

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/**
 * 项目上传加载弹窗
 */
class ProjectUploadDialog(context: Context) : Overlay(context) {
    /**
     * Receives the cancel action, which is invoked with no arguments.
     */
    var presenter: HomeActionHandler? = null
    val binding: LayoutProjectUploadLoadingBinding = LayoutProjectUploadLoadingBinding.inflate(LayoutInflater.from(context))

    override val rootView: View
        get() = binding.root

    /**
     * Asking this also shows the loading view's confirm dialog; the value is always true.
     */
    override fun isOpaque(): Boolean {
        binding.loadingView.showConfirmDialog()
        return true
    }

    override fun dismiss() {
        val loadingView = binding.loadingView
        // The confirm dialog is closed and its reference cleared before the overlay itself is
        // dismissed.
        loadingView.confirmDialog?.dismiss()
        loadingView.confirmDialog = null
        super.dismiss()
    }

    override fun bindContent() {
        binding.loadingView.setTitle(ContextUtils.getStringRes(R.string.str_uploading, AppContext.get()))
        binding.loadingView.setTips(ContextUtils.getStringRes(R.string.str_uploading_and_wait, AppContext.get()))
        // Cancel does nothing when no presenter is set.
        binding.loadingView.cancelCallback = {
            presenter?.invoke()
        }
    }
}
