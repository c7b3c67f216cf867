/*
 * Animated two-component anchor keyed by TransformType.ANCHOR, which defaults to (0.5, 0.5) with
 * no key frames. copy routes through resolveAnchor, which builds a new instance from an optional
 * vector and an optional key frame list. For whichever argument is null, it falls back to the
 * current value or frames. isCentered reports whether the anchor is still in that default state.
 */
package app.transform3;

import com.renbenix.cyvevia.model.domain.KeyFrame;
import com.renbenix.cyvevia.model.domain.PropertyValue;
import com.renbenix.cyvevia.model.domain.PropertyValueType;
import com.renbenix.cyvevia.model.domain.TransformType;
import com.renbenix.cyvevia.model.domain.Vector2;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import app.timeline2.AnimatedProperty;

public final class AnchorProperty extends AnimatedProperty {
    public AnchorProperty() {
        this(0.5f, 0.5f);
    }

    public AnchorProperty(float x, float y) {
        super(new Vector2(x, y), PropertyValueType.VECTOR2, TransformType.ANCHOR.getKey(), EmptyList.INSTANCE);
    }

    public AnchorProperty(float x, float y, List list) {
        super(new Vector2(x, y), PropertyValueType.VECTOR2, TransformType.ANCHOR.getKey(), list);
    }

    @Override
    public final AnimatedProperty copy(PropertyValue propertyValue, List list) {
        // The cast assumes a Vector2. Any other PropertyValue type throws ClassCastException.
        return resolveAnchor((Vector2) propertyValue, list);
    }

    @Override
    public final String toString() {
        return "x is " + ((Vector2) getValue()).x + ", y is " + ((Vector2) getValue()).y;
    }

    // A single key frame overrides the given vector; a null vector keeps the current value.
    public final AnchorProperty resolveAnchor(Vector2 vector2, List list) {
        // Example: with a list holding one frame whose value is (0.2, 0.8), the result is (0.2,
        // 0.8) whatever vector was passed. With two or more frames, the passed vector is used
        // instead.
        if (list != null && list.size() == 1) {
            vector2 = (Vector2) ((KeyFrame) CollectionsKt.first(list)).getValue();
        }
        float x = ((Vector2) getValue()).x;
        float y = ((Vector2) getValue()).y;
        if (vector2 != null) {
            x = vector2.x;
            y = vector2.y;
        }
        // The result carries the given key frames; a null list keeps the current ones.
        return new AnchorProperty(x, y, list != null ? list : getKeyFrames());
    }

    public final boolean isCentered() {
        // Uses exact float comparison, so any offset from 0.5, however small, or any key frame
        // makes this false.
        return ((Vector2) getValue()).x == 0.5f && ((Vector2) getValue()).y == 0.5f && getKeyFrames().isEmpty();
    }
}
