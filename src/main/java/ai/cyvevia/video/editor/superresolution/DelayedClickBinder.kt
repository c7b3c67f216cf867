package ai.cyvevia.video.editor.superresolution

import kotlinx.coroutines.delay

class DelayedClickBinder(
    private val fragment: SuperVideoResolutionFragment
) {
    // The click listener is attached only after a short delay.
    suspend fun bind() {
        // Taps during this 500 ms wait reach no listener set here.
        delay(500L)
        fragment.binding.btnAction.setOnClickListener(SuperVideoResolutionClickListener(fragment, 5))
    }
}
