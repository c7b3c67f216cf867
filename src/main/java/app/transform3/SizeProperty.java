/*
 * Animated integer width and height, stored as a float vector keyed by TransformType.SIZE. copy
 * goes through resolveSize, which takes the new size from a single key frame if the list holds
 * exactly one. Otherwise it uses the given vector, or keeps the current size.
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

public final class SizeProperty extends AnimatedProperty {
    public SizeProperty(int width, int height) {
        super(new Vector2(width, height), PropertyValueType.VECTOR2, TransformType.SIZE.getKey(), EmptyList.INSTANCE);
    }

    @Override
    public final AnimatedProperty copy(PropertyValue propertyValue, List list) {
        // The cast assumes a Vector2. Any other PropertyValue type throws ClassCastException.
        return resolveSize((Vector2) propertyValue, list);
    }

    public final int width() {
        return (int) ((Vector2) getValue()).x;
    }

    // A single key frame overrides the given vector; a null vector keeps the current size.
    public final SizeProperty resolveSize(Vector2 vector2, List list) {
        if (list != null && list.size() == 1) {
            vector2 = (Vector2) ((KeyFrame) CollectionsKt.first(list)).getValue();
        }
        int width = width();
        int height = height();
        if (vector2 != null) {
            // The (int) cast truncates toward zero, so a vector of (1919.7, -3.2) gives width 1919
            // and height -3.
            width = (int) vector2.x;
            height = (int) vector2.y;
        }
        // The returned property has no key frames, even when a list was passed in.
        return new SizeProperty(width, height);
    }

    public final int height() {
        return (int) ((Vector2) getValue()).y;
    }
}
