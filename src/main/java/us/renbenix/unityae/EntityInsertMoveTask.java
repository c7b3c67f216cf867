/*
 * Holds either an insert or a move of an engine entity as a Kotlin Function0. The constructor used
 * fixes mode, and invoke dispatches on it.
 */
package us.renbenix.unityae;

import kotlin.jvm.functions.Function0;

public final class EntityInsertMoveTask
implements Function0 {
    public final int mode;
    public final UnityAeEngine engine;
    public final String entityId;
    public final int index;
    /**
     * Shared slot whose type depends on mode: the AeEngineEntity to insert for mode 0, or the
     * target id String for mode 1.
     */
    public final Object payload;
    public final boolean enabled;

    public EntityInsertMoveTask(UnityAeEngine engine, String entityId, int index, AeEngineEntity entity, boolean enabled) {
        this.mode = 0;
        this.engine = engine;
        this.entityId = entityId;
        this.index = index;
        this.payload = entity;
        this.enabled = enabled;
    }

    /**
     * Parameter order differs from the insert constructor: targetId comes before index here, while
     * the entity comes after index there.
     */
    public EntityInsertMoveTask(UnityAeEngine engine, String entityId, String targetId, int index, boolean enabled) {
        this.mode = 1;
        this.engine = engine;
        this.entityId = entityId;
        this.payload = targetId;
        this.index = index;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                Object object = this.payload;
                boolean enabled = this.enabled;
                return UnityAeEngine$EntityController$insertEntity$1.runInsertEntity(this.engine, this.entityId, this.index, (AeEngineEntity)object, enabled);
            }
        }
        // Only mode 1 reaches this point, since the constructors set mode to 0 or 1 and the field
        // is final.
        Object object = this.payload;
        int index = this.index;
        boolean enabled = this.enabled;
        return UnityAeEngine$EntityController$moveEntity$1.runMoveEntity(this.engine, this.entityId, (String)object, index, enabled);
    }
}
