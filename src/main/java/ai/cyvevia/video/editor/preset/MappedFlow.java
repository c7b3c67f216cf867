/*
 * Wraps an upstream flow so that, when collected, each value passes through a collector chosen by
 * kind before it reaches the downstream collector.
 */
package ai.cyvevia.video.editor.preset;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.common.UnitValue;

public final class MappedFlow implements Flow {
    /**
     * 0 selects PresetItemListCollector; any other value selects PresetUgcCategoryCollector.
     */
    public final int kind;
    public final Flow upstream;

    public MappedFlow(Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector downstream, Continuation continuation) {
        switch (kind) {
            case 0: {
                PresetItemListCollector wrappedCollector = new PresetItemListCollector(downstream);
                Object result;
                
                result = upstream.collect(wrappedCollector, continuation);
                
                // The suspension marker is passed back unchanged so the caller suspends; on normal
                // completion Unit is returned in place of upstream's own result.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
            default: {
                PresetUgcCategoryCollector wrappedCollector = new PresetUgcCategoryCollector(downstream);
                Object result;
                
                result = upstream.collect(wrappedCollector, continuation);
                
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? UnitValue.INSTANCE : result;
            }
        }
    }
}
