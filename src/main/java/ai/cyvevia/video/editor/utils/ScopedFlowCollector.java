/*
 * Adapts a three-argument function into a flow collector: each emitted value is passed, with the
 * stored coroutine scope and the continuation, to the function.
 */
package ai.cyvevia.video.editor.utils;

import app.common.UnitValue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScopedFlowCollector implements FlowCollector {
   public final Function3 transform;
   public final CoroutineScope scope;

   public ScopedFlowCollector(Function3 transform, CoroutineScope scope) {
      this.transform = transform;
      this.scope = scope;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      Object result = this.transform.invoke(scope, value, continuation);
      // Passes the suspension marker through so the caller suspends; any other result is replaced
      // by the unit value, discarding what the function returned.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
   }
}
