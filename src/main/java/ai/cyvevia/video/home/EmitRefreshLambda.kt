/*
 * Emits one Unit on the view model's refreshEvents flow each time it is invoked.
 */
package ai.cyvevia.video.home

class EmitRefreshLambda(private val viewModel: CloudProjectsViewModel) {
    suspend operator fun invoke() {
        viewModel.refreshEvents.emit(Unit)
    }
}
