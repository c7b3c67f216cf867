/*
 * Waits until the back stack holds an entry whose fragment is an EditorFragment, then stops
 * listening, sets shouldObserve on the MainFragment and resumes the suspended coroutine.
 */
package ai.cyvevia.video.main

import ai.cyvevia.video.editor.EditorFragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.Result

class BackStackChangeListener(
    private val fragment: MainFragment,

    private val continuation: CancellableContinuation<Unit>

) : FragmentManager.OnBackStackChangedListener {

override fun onBackStackChanged() {

 val backStackEntryCount = fragment.parentFragmentManager.backStackEntryCount

 for ( i in 0 until backStackEntryCount ) {

  val backStackEntryAt = fragment.parentFragmentManager.getBackStackEntryAt ( i  )

  val findFragmentByTag = fragment.parentFragmentManager.findFragmentByTag ( backStackEntryAt.name  )

  if ( findFragmentByTag is EditorFragment ) {

   // Removing itself before resuming stops later back stack changes from resuming the same
   // continuation again, which would throw.
   fragment.parentFragmentManager.removeOnBackStackChangedListener ( this  )

   fragment.shouldObserve =   true

   continuation.resumeWith ( Result.success ( value =   Unit )  )

   return
  }
 }
}
}
