/*
 * Emits the stored ShareProjectInfo into the view model's uploadEvents flow each time it is
 * invoked.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.shareresults.model.ShareProjectInfo

class EmitShareInfoLambda (
    val viewModel: HomeViewModel,
    val shareInfo: ShareProjectInfo
) {
    suspend operator fun invoke() {
        viewModel.uploadEvents.emit(shareInfo)
    }
}
