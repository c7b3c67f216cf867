package ai.cyvevia.video.vip.purchase

/**
 * Emits a signal on the view model's status event flow.
 */
class EmitSignalLambda(private val viewModel: VipPurchaseViewModel) {
    suspend operator fun invoke() {
        viewModel.statusEvents.emit(Unit)
    }
}
