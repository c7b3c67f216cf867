/*
 * Supplies the fragment it holds, unchanged, on every call.
 */
package ai.cyvevia.video.login.view

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
