/*
 * Wraps an entity name, an enabled flag, a 3D flag and the engine into a Kotlin Function0 that
 * forwards all four to one of two entity controller updates.
 */
package us.renbenix.unityae;

import kotlin.jvm.functions.Function0;

public final class EntityEnableUpdateTask implements Function0 {
    public final int kind;
    public final String name;
    public final boolean enabled;
    public final boolean is3d;
    public final UnityAeEngine engine;

    public EntityEnableUpdateTask(String name, boolean enabled, boolean is3d, UnityAeEngine engine, int kind) {
        this.kind = kind;
        this.name = name;
        this.enabled = enabled;
        this.is3d = is3d;
        this.engine = engine;
    }

    @Override
    public final Object invoke() {
        // Kind 0 runs the 3D update, and every other value runs the enable update, with the same
        // arguments in the same order.
        switch (this.kind) {
            case 0: {
                boolean is3d = this.is3d;
                UnityAeEngine unityAeEngine = this.engine;
                return UnityAeEngine$EntityController$updateEntity3d$1.runUpdateEntity3d(this.name, this.enabled, is3d, unityAeEngine);
            }
        }
        boolean is3d = this.is3d;
        UnityAeEngine unityAeEngine = this.engine;
        return UnityAeEngine$EntityController$updateEntityEnable$1.runUpdateEntityEnable(this.name, this.enabled, is3d, unityAeEngine);
    }
}
