/*
 * Waits half a second, then puts a click handler on binding.m that calls handlePrimaryAction at
 * most once every 600 ms.
 */
package ai.cyvevia.video.editor.interpolation

import kotlinx.coroutines.delay
import clicks.setDebouncedClickListener

internal suspend fun InterpolationFragment.DelayedShowLambda() {
    delay(500)
    setDebouncedClickListener(binding.m, 600L) { handlePrimaryAction() }
}
