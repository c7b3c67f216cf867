/*
 * A Flow whose collect hands the held source flows, together with an array-factory object and a
 * transform object chosen by kind, to the combining helper in kotlinx.coroutines.flow.internal.
 * Kind 0 uses a ViewBindingFactory with a ResourceReplaceViewModel transform, kind 1 uses the
 * EditorViewModel camera-operation pair, and any other kind uses the EditorViewModel combine-5
 * pair. The helper's result is mapped back to the coroutine calling convention before it is
 * returned.
 */
package ai.cyvevia.video.album;

import ai.cyvevia.video.editor.EditorViewModel$CameraOperation$special$$inlined$combine$1$2;
import ai.cyvevia.video.editor.EditorViewModel$CameraOperation$special$$inlined$combine$1$3;
import ai.cyvevia.video.editor.EditorViewModel$special$$inlined$combine$5$2;
import ai.cyvevia.video.editor.EditorViewModel$special$$inlined$combine$5$3;

import app.common.UnitValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import B8.ViewBindingFactory;

/**
 * 用于监听多个[Flow]
 */
public final class CombinedFlow implements Flow {

    /**
     * The same array instance is passed both to the factory object and to the helper as the
     * sources, so both see the same flows.
     */
    public final Flow[] flows;
    public final int kind;

    public CombinedFlow(final Flow[] flows, int kind) {
        this.flows = flows;
        this.kind = kind;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Kinds 0 and 1 have their own helper pairs, and every other value, including negative
        // ones, falls to the default branch.
        switch (kind) {
            case 0: {
                final Flow[] flows = this.flows;
                Object result = kotlinx.coroutines.flow.internal.b_2.a(continuation, new ViewBindingFactory(flows, 6), new ResourceReplaceViewModel$special$$inlined$combine$1$3(null), flowCollector, flows);
                // By coroutine convention, COROUTINE_SUSPENDED is passed back unchanged so the
                // caller suspends. Any other result means collection has finished, and it is
                // replaced by the unit value.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }

            case 1: {
                final Flow[] flows = this.flows;
                Object result = kotlinx.coroutines.flow.internal.b_2.a(continuation, new EditorViewModel$CameraOperation$special$$inlined$combine$1$2(flows), new EditorViewModel$CameraOperation$special$$inlined$combine$1$3(null), flowCollector, flows);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }

            default: {
                final Flow[] flows = this.flows;
                Object result = kotlinx.coroutines.flow.internal.b_2.a(continuation, new EditorViewModel$special$$inlined$combine$5$2(flows), new EditorViewModel$special$$inlined$combine$5$3(null), flowCollector, flows);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
        }
    }
}
