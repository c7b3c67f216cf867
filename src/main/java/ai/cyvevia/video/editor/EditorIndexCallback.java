/*
 * Adapts a two-argument callback to renderFrame. It shifts the given index by a fixed offset and
 * passes the force flag through unchanged.
 */
package ai.cyvevia.video.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EditorIndexCallback implements Function2 {
    public final EditorViewModel viewModel;
    public final int offset;

    public EditorIndexCallback(EditorViewModel viewModel, int offset) {
        this.viewModel = viewModel;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object index, Object force) {
        int indexValue = ((Number) index).intValue();
        boolean forceValue = (Boolean) force;
        // With index 5 and offset 10, frame 15 is rendered.
        int frameIndex = indexValue + offset;
        viewModel.renderFrame(frameIndex, forceValue);
        return Unit.INSTANCE;
    }
}
