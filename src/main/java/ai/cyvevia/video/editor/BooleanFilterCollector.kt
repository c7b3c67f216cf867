package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector

// Forwards every value to the delegate unchanged.
class BooleanFilterCollector(private val delegate: FlowCollector<Boolean>) : FlowCollector<Boolean> {

  /**
   * Suspends until the delegate has handled the value.
   */
  override suspend fun emit(value: Boolean) {
    delegate.emit(value)
  }
}
