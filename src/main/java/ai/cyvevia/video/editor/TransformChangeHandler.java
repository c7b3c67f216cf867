/*
 * Callback given a new x and y. When either differs from the offsets captured at construction, it
 * launches UpdateTransformAction in the view model's scope with the new pair first and the old
 * pair second.
 */
package ai.cyvevia.video.editor;

import androidx.lifecycle.ViewModelKt;

import coroutine.CoroutineLauncher;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TransformChangeHandler implements Function2 {
    public final EditorFragment fragment;
    public final float offsetX;
    public final float offsetY;

    public TransformChangeHandler(float offsetX, float offsetY, EditorFragment fragment) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Float newX = (Float) obj;
        float newXValue = newX.floatValue();
        Float newY = (Float) obj2;
        float newYValue = newY.floatValue();
        float oldX = this.offsetX;
        float oldY = this.offsetY;
        // A change in either coordinate is enough: old (0, 0) with new (0, 5) launches, and equal
        // pairs launch nothing. A NaN coordinate never equals itself, so it always launches.
        if (oldX != newXValue || oldY != newYValue) {
            EditorViewModel editorViewModel = this.fragment.getEditorViewModel();
            Pair pair = new Pair(newX, newY);
            Pair pair2 = new Pair(Float.valueOf(oldX), Float.valueOf(oldY));
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(editorViewModel), null, null, new UpdateTransformAction(editorViewModel, pair, pair2, null), 3);
        }
        return Unit.INSTANCE;
    }
}
