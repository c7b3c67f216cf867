/*
 * Flow that collects source through a wrapper collector chosen by branch. Branch 0 uses
 * EditorStateCollector, 1 EditorModeCollector, 2 EditorSelectionCollector and 3
 * EditorProgressCollector, and any other value uses ShareResultCollector. Each wrapper is given
 * the downstream collector, so values from source reach it only after passing through the wrapper.
 */
package ai.cyvevia.video.editor;

import ai.cyvevia.video.shareresults.ShareResultCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.o1_2;

public final class SwitchingFlow implements Flow {

    // Selects which collector wraps the downstream collector.
    public final int branch;

    public final o1_2 source;

    public SwitchingFlow(o1_2 source, int branch) {
        this.branch = branch;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (branch) {
            case 0: {
                // Returning COROUTINE_SUSPENDED unchanged lets the caller suspend until collection
                // ends. Any other result means collection finished without suspending, and Unit is
                // returned in its place.
                Object result = source.collect(new EditorStateCollector(collector), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Object result = source.collect(new EditorModeCollector(collector), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Object result = source.collect(new EditorSelectionCollector(collector), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Object result = source.collect(new EditorProgressCollector(collector), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            // This catches every branch value other than 0 to 3, negative ones included, so there
            // is no error path here.
            default: {
                Object result = source.collect(new ShareResultCollector(collector), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
