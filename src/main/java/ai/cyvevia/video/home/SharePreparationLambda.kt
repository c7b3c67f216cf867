/*
 * Runs a login check and then a local-project copy step as interceptors, in that order, before
 * opening the share page for the project's id and type. The fragment's activity must be an
 * AppCompatActivity, or the cast throws.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.home.chain.CheckLoginInterceptor
import ai.cyvevia.video.home.chain.CopyLocalProjectInterceptor
import ai.cyvevia.video.home.dialog.ProjectSharePageType
import androidx.appcompat.app.AppCompatActivity
import app.project.state.ProjectOverview

/**
 * 分享准备Lambda：依次执行拦截器，均未拦截时打开分享页
 */
class SharePreparationLambda(
    private val fragment: NativeProjectsFragment,
    private val uploadRequest: ProjectOverview,
    private val pageType: ProjectSharePageType
) {
    suspend operator fun invoke() {
        val activity = fragment.requireActivity() as AppCompatActivity
        val interceptors = listOf(
            CheckLoginInterceptor(activity),
            CopyLocalProjectInterceptor(fragment.viewModel, uploadRequest)
        )

        // none stops at the first interceptor that returns true. The later ones are then skipped
        // and the share page is not opened.
        if (interceptors.none { it.intercept() }) {
            fragment.viewModel.sharePage(uploadRequest.id, uploadRequest.projectType, pageType)
        }
    }
}
