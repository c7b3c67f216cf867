/*
 * Maps MoveDirection ordinals to fixed keys, UP to 1 and DOWN to 2, and any other direction reads
 * 0. These are the same keys MoveDirectionLayerTypeSwitchMap holds for MoveDirection.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase;

public abstract class MoveDirectionSwitchMap {
    public static final /* synthetic */ int[] $SwitchMap$ai$cyvevia$video$editor$trackpanel$panel$usecase$MoveDirection = new int[MoveDirection.values().length];

    static {
        try {
            $SwitchMap$ai$cyvevia$video$editor$trackpanel$panel$usecase$MoveDirection[MoveDirection.UP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$ai$cyvevia$video$editor$trackpanel$panel$usecase$MoveDirection[MoveDirection.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
    }
}
