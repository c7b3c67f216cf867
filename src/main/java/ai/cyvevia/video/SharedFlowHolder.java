package ai.cyvevia.video;

import kotlinx.coroutines.flow.f1_2;
import kotlinx.coroutines.flow.g1_2;

public abstract class SharedFlowHolder {
    /**
     * A static field, so the whole process shares one flow, created when the class first loads.
     */
    public static final f1_2 sharedFlow = g1_2.b(7, null);
}
