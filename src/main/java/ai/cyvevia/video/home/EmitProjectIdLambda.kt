/*
 * Emits the given project id into the view model's messageEvents each time it is invoked.
 */
package ai.cyvevia.video.home

class EmitProjectIdLambda(
    val viewModel: HomeViewModel,
    val projectId: String
) {
    suspend operator fun invoke() {
        viewModel.messageEvents.emit(projectId)
    }
}
