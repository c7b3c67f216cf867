/*
 * Holds two independent tables: MoveDirection ordinals map UP to 1 and DOWN to 2, and LayerType
 * ordinals map only AUDIO to 1. Key 1 means something different in each table, so a lookup must
 * use the table for its own enum.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase;

import com.renbenix.cyvevia.model.domain.LayerType;

public abstract class MoveDirectionLayerTypeSwitchMap {
    public static final /* synthetic */ int[] $SwitchMap$ai$cyvevia$video$editor$trackpanel$panel$usecase$MoveDirection;
    public static final /* synthetic */ int[] $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType = new int[LayerType.values().length];

    static {
        // Unlike the LayerType table, this one is built inside the static block, before the
        // guarded stores that fill it.
        $SwitchMap$ai$cyvevia$video$editor$trackpanel$panel$usecase$MoveDirection = new int[MoveDirection.values().length];
        try {
            $SwitchMap$ai$cyvevia$video$editor$trackpanel$panel$usecase$MoveDirection[MoveDirection.UP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$ai$cyvevia$video$editor$trackpanel$panel$usecase$MoveDirection[MoveDirection.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
