/*
 * Bundles an entity payload, a boolean and the engine into a Kotlin Function0 that runs one of
 * three entity controller updates chosen by kind.
 */
package us.renbenix.unityae;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class EntityUpdateTask implements Function0 {
    public final int kind;
    /**
     * An AeEngineEntity for kinds 0 and 1 and a List for any other kind. The flag is passed
     * through unchanged in every case.
     */
    public final Object entity;
    public final boolean flag;
    public final UnityAeEngine engine;

    public EntityUpdateTask(Object entity, boolean flag, UnityAeEngine engine, int kind) {
        this.kind = kind;
        this.entity = entity;
        this.flag = flag;
        this.engine = engine;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return UnityAeEngine$EntityController$updateEntity$1.runUpdateEntity((AeEngineEntity)this.entity, this.flag, this.engine);
            }
            case 1: {
                return UnityAeEngine$EntityController$updateEntityParameter$1.runUpdateEntityParameter((AeEngineEntity)this.entity, this.flag, this.engine);
            }
        }
        return UnityAeEngine$EntityController$updateEntitiesEnable$1.runUpdateEntities((List)this.entity, this.flag, this.engine);
    }
}
