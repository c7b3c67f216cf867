package ai.cyvevia.video.editor

private suspend fun EditorFragment.fragmentInitJob() {
    // The layer update is requested only after the speed change confirm call returns.
    confirmSpeedChange()
    editorViewModel.openSpeedPanel(1, true)
}

/** The speed dialog's curve option on a layer with another speed mode (SpeedOptionClickListener kind 1): confirm, then open the curve panel. */
class FragmentInitJob(private val fragment: EditorFragment, continuation: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = fragment.fragmentInitJob()
}
