/*
 * For type 0 the argument is cast to a TextView, the fragment's purchase handling runs, and Unit
 * is returned. For any other type the argument is cast to a View, and the fragment's root is bound
 * as LayoutSubscribeTitleBinding and returned.
 */
package ai.cyvevia.video.vip.fragment

import ai.cyvevia.video.databinding.LayoutSubscribeTitleBinding
import android.view.View
import android.widget.TextView

class UpgradeSVIPViewHandler(private val fragment: UpgradeSVIPFragment, private val type: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return when (type) {
            0 -> {
                it as TextView
                fragment.onPurchaseClick()
                Unit
            }

            else -> {
                it as View
                LayoutSubscribeTitleBinding.bind(fragment.binding.root)
            }
        }
    }
}
