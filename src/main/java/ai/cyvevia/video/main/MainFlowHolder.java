package ai.cyvevia.video.main;

import kotlinx.coroutines.flow.Z0_2;
import kotlinx.coroutines.flow.f1_2;
import kotlinx.coroutines.flow.g1_2;

import coroutine.z;

/**
 * Static fields, so one instance of each exists per process; each Z0_2 is built from the f1_2 just
 * above it.
 */
public abstract class MainFlowHolder {
    public static final C9.c_2 scope = z.b();
    public static final f1_2 commandFlow = g1_2.b(7, null);
    public static final Z0_2 commandState = kotlinx.coroutines.flow.i_2.a(commandFlow);
    public static final f1_2 eventFlow = g1_2.b(7, null);
    public static final Z0_2 eventState = kotlinx.coroutines.flow.i_2.a(eventFlow);
    public static final f1_2 resultFlow = g1_2.b(7, null);
    public static final Z0_2 resultState = kotlinx.coroutines.flow.i_2.a(resultFlow);
}
