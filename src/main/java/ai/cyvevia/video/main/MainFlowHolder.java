/*
 * Holds process-wide command, event and result streams for the main screen as hot shared flows,
 * along with a main-thread coroutine scope. Producers emit into the mutable flows, and consumers
 * collect from the read-only views.
 */
package ai.cyvevia.video.main;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Static fields, so one instance of each exists per process; each read-only flow is built from the
 * mutable flow just above it.
 */
public abstract class MainFlowHolder {
    public static final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * Replay is 0, the buffer is 0 and overflow is SUSPEND. So emit suspends until every current
     * collector has taken the value, and a value emitted while no one is collecting is lost.
     */
    public static final MutableSharedFlow<Object> commandFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public static final SharedFlow<Object> commandState = FlowKt.asSharedFlow(commandFlow);
    public static final MutableSharedFlow<Object> eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public static final SharedFlow<Object> eventState = FlowKt.asSharedFlow(eventFlow);
    public static final MutableSharedFlow<Object> resultFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public static final SharedFlow<Object> resultState = FlowKt.asSharedFlow(resultFlow);
}
