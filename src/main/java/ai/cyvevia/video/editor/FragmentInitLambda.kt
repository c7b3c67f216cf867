package ai.cyvevia.video.editor

private suspend fun EditorFragment.initFragment() {
  // Suspends until speed-change confirmation returns, then requests the layer update.
  confirmSpeedChange()
  editorViewModel.openSpeedPanel(0, true)
}

/** The speed dialog's linear option on a layer with another speed mode (SpeedOptionClickListener kind 0): confirm, then open the linear panel. */
class FragmentInitLambda(private val fragment: EditorFragment, continuation: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fragment.initFragment()
}
