package ai.cyvevia.video.editor;

import ai.cyvevia.video.settings.SettingsStateCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import us.renbenix.cyvevia.repository.RepositoryDataCollector;

/**
 * Feeds source into the downstream collector through the wrapper chosen by branch: 16 maps the
 * account's user info to the settings' login state (SettingViewModel), 18 hands on the what's-new
 * material list (NetworkFlowLambda). The merged class's other branches had no caller.
 */
public final class MultiBranchFlow implements Flow {

    // Selects which collector wraps the downstream collector.
    public final int branch;

    public final Flow source;

    public MultiBranchFlow(Flow source, int branch) {
        this.branch = branch;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result;
        // Each case only picks the wrapper. The suspension check after the switch applies to all
        // of them.
        switch (branch) {
            case 16:
                result = source.collect(new SettingsStateCollector(collector), continuation);
                break;
            case 18:
                result = source.collect(new RepositoryDataCollector(collector), continuation);
                break;
            default:
                throw new IllegalArgumentException("No wrapper for branch " + branch);
        }
        // A suspended collect must hand the marker back unchanged for the coroutine to resume
        // later. Any other result means collection finished, and Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
