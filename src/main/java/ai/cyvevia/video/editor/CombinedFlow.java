/*
 * A Flow whose collect picks one of eight fixed setups by the index given at construction. It
 * hands the stored flow array, the collector and the continuation to b_2.a. Each setup builds two
 * helper objects: one from the flow array, and one from the view model. Their class names match
 * the EditorViewModel member they serve. All three fields are final and each collection constructs
 * new helpers, so the setup that runs never changes after construction.
 */
package ai.cyvevia.video.editor;

import app.common.UnitValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.b_2;

public final class CombinedFlow implements Flow {
    // Selects which combine transform of the view model this flow runs.
    public final int collectorIndex;
    /**
     * Upstream flows. The same array goes to the first helper's constructor and also as the last
     * argument of b_2.a, so both see the same flows in the same order.
     */
    public final Flow[] flows;
    /**
     * Passed as the second argument to every setup's second helper; the first argument there is
     * always null.
     */
    public final EditorViewModel viewModel;

    /**
     * Nothing is checked here. The index need not lie in 0 to 6; any other value, negative ones
     * included, selects the default branch in collect.
     */
    public CombinedFlow(Flow[] flowArr, EditorViewModel editorViewModel, int i) {
        this.collectorIndex = i;
        this.flows = flowArr;
        this.viewModel = editorViewModel;
    }

    /**
     * Suspending collect in its Java form. The return value is either the coroutine suspension
     * marker, meaning work resumes later through the continuation, or UnitValue.INSTANCE once
     * b_2.a has returned normally.
     */
    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.collectorIndex) {
            case 0:
                Flow[] flowArr = this.flows;
                // Argument order is continuation, array helper, view-model helper, collector,
                // flows. Every case below differs only in the two helper classes.
                Object result = b_2.a(continuation, new EditorViewModel$getEnabledDynamicMaterialPanelUiState$$inlined$combine$1$2(flowArr), new EditorViewModel$getEnabledDynamicMaterialPanelUiState$$inlined$combine$1$3(null, this.viewModel), flowCollector, flowArr);
                // Passing the suspension marker through unchanged is what lets the caller suspend;
                // any other result is replaced by UnitValue.INSTANCE.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
            case 1:
                Flow[] flowArr2 = this.flows;
                Object result2 = b_2.a(continuation, new EditorViewModel$getEnabledTextPanelUiState$$inlined$combine$1$2(flowArr2), new EditorViewModel$getEnabledTextPanelUiState$$inlined$combine$1$3(null, this.viewModel), flowCollector, flowArr2);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : UnitValue.INSTANCE;
            case 2:
                Flow[] flowArr3 = this.flows;
                Object result3 = b_2.a(continuation, new EditorViewModel$special$$inlined$combine$1$2(flowArr3), new EditorViewModel$special$$inlined$combine$1$3(null, this.viewModel), flowCollector, flowArr3);
                return result3 == CoroutineSingletons.COROUTINE_SUSPENDED ? result3 : UnitValue.INSTANCE;
            case 3:
                Flow[] flowArr4 = this.flows;
                Object result4 = b_2.a(continuation, new EditorViewModel$special$$inlined$combine$2$2(flowArr4), new EditorViewModel$special$$inlined$combine$2$3(null, this.viewModel), flowCollector, flowArr4);
                return result4 == CoroutineSingletons.COROUTINE_SUSPENDED ? result4 : UnitValue.INSTANCE;
            case 4:
                Flow[] flowArr5 = this.flows;
                Object result5 = b_2.a(continuation, new EditorViewModel$special$$inlined$combine$3$2(flowArr5), new EditorViewModel$special$$inlined$combine$3$3(null, this.viewModel), flowCollector, flowArr5);
                return result5 == CoroutineSingletons.COROUTINE_SUSPENDED ? result5 : UnitValue.INSTANCE;
            case 5:
                Flow[] flowArr6 = this.flows;
                Object result6 = b_2.a(continuation, new EditorViewModel$special$$inlined$combine$4$2(flowArr6), new EditorViewModel$special$$inlined$combine$4$3(null, this.viewModel), flowCollector, flowArr6);
                return result6 == CoroutineSingletons.COROUTINE_SUSPENDED ? result6 : UnitValue.INSTANCE;
            case 6:
                Flow[] flowArr7 = this.flows;
                Object result7 = b_2.a(continuation, new EditorViewModel$special$$inlined$combine$6$2(flowArr7), new EditorViewModel$special$$inlined$combine$6$3(null, this.viewModel), flowCollector, flowArr7);
                return result7 == CoroutineSingletons.COROUTINE_SUSPENDED ? result7 : UnitValue.INSTANCE;
            // Reached for index 7 and for every value outside 0 to 6, so an out-of-range index
            // silently runs this setup instead of failing.
            default:
                Flow[] flowArr8 = this.flows;
                Object result8 = b_2.a(continuation, new EditorViewModel$special$$inlined$combine$7$2(flowArr8), new EditorViewModel$special$$inlined$combine$7$3(null, this.viewModel), flowCollector, flowArr8);
                return result8 == CoroutineSingletons.COROUTINE_SUSPENDED ? result8 : UnitValue.INSTANCE;
        }
    }
}
