package ai.cyvevia.video.editor

suspend fun FragmentReadyAction(fragment: EditorFragment) {
    fragment.confirmSpeedChange()
    // Keyframes are applied only after the speed-change confirmation wait returns.
    fragment.editorViewModel.openTimeRemappingPanel(true)
}

/** The speed dialog's time remapping option on a layer with another speed mode (SpeedOptionClickListener): [FragmentReadyAction] as a coroutine body. */
class FragmentReadyAction(private val fragment: EditorFragment, continuation: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = FragmentReadyAction(fragment)
}
