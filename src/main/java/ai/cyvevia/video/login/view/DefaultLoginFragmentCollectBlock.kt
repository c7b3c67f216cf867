/*
 * Collects `$this_launchAndCollectIn` in the given scope, handing each value to a
 * LoginStateCollector built with that scope and `this$0`.
 */
package ai.cyvevia.video.login.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class DefaultLoginFragmentCollectBlock(val `$this_launchAndCollectIn`: Flow<Any?>, val `this$0`: DefaultLoginFragment) {
    public suspend operator fun invoke(scope: CoroutineScope) {

        `$this_launchAndCollectIn`.collect(LoginStateCollector(scope, `this$0`, 9))
    }
}
