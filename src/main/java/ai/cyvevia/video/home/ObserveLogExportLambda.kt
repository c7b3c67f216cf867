package ai.cyvevia.video.home

/** Runs the log export through the view model's text edit use case. */
internal class ObserveLogExportLambda(
    private val viewModel: HomeViewModel,
) {
    /**
     * The export emits only when a non-empty log directory zips successfully.
     */
    suspend operator fun invoke() {
        viewModel.textEditUseCase.awaitOrStart(ExportLogsLambda(viewModel)::invoke)
    }
}
