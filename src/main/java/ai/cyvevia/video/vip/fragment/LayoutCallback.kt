/*
 * Wraps DefaultSubscribeFragment actions as a one-argument callback that ignores its argument:
 * kind 0 starts a purchase, and any other kind binds the title layout to the fragment's root.
 */
package ai.cyvevia.video.vip.fragment

import ai.cyvevia.video.databinding.LayoutSubscribeTitleBinding

class LayoutCallback(private val fragment: DefaultSubscribeFragment, private val kind: Int) : ((Any) -> Any) {

    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                fragment.purchase()
                Unit
            }
            else -> {
                LayoutSubscribeTitleBinding.bind(fragment.binding.rootView)
            }
        }
    }
}
