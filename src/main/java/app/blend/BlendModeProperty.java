/*
 * Animated property holding a blend mode as an integer under the BlendType.MODE key, created with
 * no keyframes; copy builds a fresh instance from either the supplied value or the current mode.
 */
package app.blend;

import com.renbenix.cyvevia.model.domain.BlendType;
import com.renbenix.cyvevia.model.domain.IntPropertyValue;
import com.renbenix.cyvevia.model.domain.PropertyValue;
import com.renbenix.cyvevia.model.domain.PropertyValueType;

import java.util.List;

import app.timeline2.AnimatedProperty;
import kotlin.collections.EmptyList;

public final class BlendModeProperty extends AnimatedProperty {

    public BlendModeProperty(int value) {
        super(new IntPropertyValue(value), PropertyValueType.INT, BlendType.MODE.getKey(), EmptyList.INSTANCE);
    }


    @Override
    public final AnimatedProperty copy(PropertyValue targetValue, List keyframes) {
        // targetValue为空，则value取value,否则取targetValue
        int value = null != targetValue ? ((IntPropertyValue) targetValue).value : getMode();
        return new BlendModeProperty(value);
    }

    public final int getMode() {
        return ((IntPropertyValue) getValue()).value;
    }
}
