/*
 * Reports the names of popped back-stack entries to MainActivity's backFromListeners after each
 * change. It then hides the fragment in main_fragment_container while the stack has entries and
 * shows it once the stack is empty.
 */
package ai.cyvevia.video

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

class BackStackListener(
  val activity: MainActivity,
) : FragmentManager.OnBackStackChangedListener {
  /**
   * Entry names seen at the previous change. The list starts empty, so the first change never
   * reports a pop.
   */
  private var names = emptyList<String?>()

  override fun onBackStackChanged() {
    // The names of the entries popped since the last change go to MainActivity.backFromListeners.
    val fm = activity.supportFragmentManager
    val now = (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name }
    // Example: the stack was [a, b, c] and is now [a]. drop(1) gives [b, c]; a growing stack gives
    // an empty list.
    val popped = names.drop(now.size).filterNotNull()
    names = now
    popped.forEach { from -> activity.backFromListeners.toList().forEach { it(from) } }
    val homeFragment =
      activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container)
    if (homeFragment != null) {
      activity.supportFragmentManager.beginTransaction().apply {
        // While entries exist, the home fragment is capped at STARTED and hidden.
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
          setCustomAnimations(
            0,
            R.anim.slide_left_out,
          )
          setMaxLifecycle(
            homeFragment,
            Lifecycle.State.STARTED,
          )
          hide(homeFragment)
        } else {
          setCustomAnimations(
            R.anim.slide_left_in,
            0,
          )
          setMaxLifecycle(
            homeFragment,
            Lifecycle.State.RESUMED,
          )
          show(homeFragment)
        }
      }.commitAllowingStateLoss()
    }
  }
}
