/*
 * Producer that always returns the fragment it was constructed with.
 */
package ai.cyvevia.video.editor

import androidx.fragment.app.Fragment

internal class ViewModelFragmentProvider(
    val fragment: Fragment
) : () -> Fragment {
    override fun invoke() : Fragment  {
        return fragment
    }
}
