/*
 * Suspends the caller until the parent fragment manager's back stack next changes, using a
 * one-shot listener that removes itself on the first change or on cancellation.
 */
package ai.cyvevia.video.main

import androidx.fragment.app.FragmentManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun MainFragment.waitForBackStackChange() {
    suspendCancellableCoroutine<Unit> { continuation ->
        val listener = object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                parentFragmentManager.removeOnBackStackChangedListener(this)
                // Skips the resume when the coroutine was already cancelled.
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
        parentFragmentManager.addOnBackStackChangedListener(listener)
        continuation.invokeOnCancellation {
            parentFragmentManager.removeOnBackStackChangedListener(listener)
        }
    }
}
