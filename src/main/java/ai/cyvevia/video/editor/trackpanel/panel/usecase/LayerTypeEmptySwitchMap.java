/*
 * Marks LayerType.EMPTY with key 1 in a table sized to LayerType. Every other type reads 0, and so
 * does EMPTY if it is absent at run time.
 */
package ai.cyvevia.video.editor.trackpanel.panel.usecase;

import com.renbenix.cyvevia.model.domain.LayerType;

public abstract class LayerTypeEmptySwitchMap {
    public static final /* synthetic */ int[] $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType = new int[LayerType.values().length];

    static {
        try {
            $SwitchMap$com$renbenix$cyvevia$model$domain$LayerType[LayerType.EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
    }
}
