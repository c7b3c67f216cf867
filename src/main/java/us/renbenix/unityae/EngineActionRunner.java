/*
 * Packs one of three engine entity actions, with its target and argument, into a Kotlin Function0
 * and chooses the action by kind when invoked. Callers must pair each kind with matching types, or
 * the casts throw ClassCastException.
 */
package us.renbenix.unityae;

import java.io.Serializable;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class EngineActionRunner implements Function0 {
    public final int kind;
    public final Object target;
    public final Serializable argument;

    public EngineActionRunner(Object target, Serializable argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return UnityAeEngine$EntityController$deleteEntity$1.runDeleteEntity((UnityAeEngine)this.target, (String[])this.argument);
            }
            case 1: {
                return UnityAeEngine$EntityController$updateRootEntity$1.runUpdateRootEntity((UnityAeEngine)this.target, (String)this.argument);
            }
        }
        // Every kind other than 0 and 1 binds, and here target must be a Set rather than an
        // engine.
        return UnityAeEngine$bindEntity$1.runBindEntity((Set)this.target, (String)this.argument);
    }
}
