/*
 * A process-wide shared flow with no replay or buffer: emit waits for every subscriber, and with
 * none the value is lost.
 */
package ai.cyvevia.video;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class SharedFlowHolder {
    public static final MutableSharedFlow<Object> sharedFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
}
