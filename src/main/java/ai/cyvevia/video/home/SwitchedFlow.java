/*
 * A Flow that collects an OperatorFlow through one of two collector wrappers, picked by variant.
 * Variant 0 wraps the downstream collector in ListMappingCollector, and any other value wraps it
 * in MapToStringCollector. collect returns COROUTINE_SUSPENDED when the source suspends and Unit
 * otherwise.
 */
package ai.cyvevia.video.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchedFlow implements Flow {

  public final int variant;
  public final ai.cyvevia.video.login.usecase.OperatorFlow source;

  @Override
  public final Object collect(final FlowCollector collector, final Continuation continuation) {
    // Any value other than 0, such as 1 or -1, takes the default branch.
    switch (this.variant) {
      case 0:
        final Object v = this.source.collect((FlowCollector) new ListMappingCollector(collector), continuation);
        if (v == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return v;
        }
        return Unit.INSTANCE;
      default:
        final Object v2 = this.source.collect((FlowCollector) new ai.cyvevia.video.vip.purchase.MapToStringCollector(collector), continuation);
        if (v2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return v2;
        }
        return Unit.INSTANCE;
    }
  }

  public SwitchedFlow(final ai.cyvevia.video.login.usecase.OperatorFlow source, final int variant) {
    this.variant = variant;
    this.source = source;
  }
}
