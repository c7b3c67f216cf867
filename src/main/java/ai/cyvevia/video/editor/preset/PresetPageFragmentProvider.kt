package ai.cyvevia.video.editor.preset

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.preset.LoadPresetsSuspend

class PresetPageFragmentProvider(private val fragment: BasePresetPageFragment, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            // Mode 0 returns the parent fragment and throws if there is none.
            0 -> fragment.requireParentFragment()
            else -> {
                val vm = fragment.pageViewModel
                val ctl = vm.presetLoader
                // Starts loading more presets only when no job is running and more items are available
                if (ctl.refreshJob?.isActive != true && ctl.loadMoreJob?.isActive != true && ctl.hasMoreItems) {
                    ctl.loadMoreJob?.cancel()
                    val scope = ctl.coroutineScope
                    // The job is stored in loadMoreJob so the check above blocks overlapping loads;
                    // Main.immediate skips the dispatch when already on the main thread.
                    ctl.loadMoreJob = scope.launch(Dispatchers.Main.immediate, block = LoadPresetsSuspend(ctl))
                }
                // Any other mode returns Unit, not a fragment.
                Unit
            }
        }
    }
}
