/*
 * Abstract base for kotlinx FlowCollector implementations; it adds no members of its own.
 */
package ai.cyvevia.video.state;

import kotlinx.coroutines.flow.FlowCollector;

public abstract class StateCollector implements FlowCollector {
}
