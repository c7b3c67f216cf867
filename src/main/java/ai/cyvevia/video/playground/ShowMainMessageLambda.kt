/*
 * Launches ShowHomeLogoMessageLambda on HomeMessageFlowHolder's scope without waiting, so invoke
 * returns before that call finishes.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.main.HomeMessageFlowHolder
import ai.cyvevia.video.main.ShowHomeLogoMessageLambda
import kotlinx.coroutines.launch

class ShowMainMessageLambda(private val visible: Boolean) {
  operator fun invoke() {
    HomeMessageFlowHolder.scope.launch { ShowHomeLogoMessageLambda(visible)() }
  }
}
