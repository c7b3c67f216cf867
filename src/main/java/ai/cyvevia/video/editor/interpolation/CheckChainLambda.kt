/*
 * Asks the VIP chain to intercept the action, and starts encoding only if the chain did not handle
 * it.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.vip.delegate.chain.IActionInterceptor

internal suspend fun InterpolationFragment.CheckChainLambda() {
    val handled = (vipChain as IActionInterceptor).intercept()
    if (!handled) {
        startEncoding()
    }
}
