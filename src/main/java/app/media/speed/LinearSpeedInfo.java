/*
 * A speed setting stored as one float property named LinearSpeed, where 1.0 means normal speed and
 * counts as disabled. Changing the value builds a new instance rather than mutating this one.
 */
package app.media.speed;

import com.renbenix.cyvevia.model.domain.FloatPropertyValue;
import com.renbenix.cyvevia.model.domain.PropertyValue;
import com.renbenix.cyvevia.model.domain.PropertyValueType;
import com.renbenix.cyvevia.model.domain.speedcontrol.SpeedInfo;

import org.jetbrains.annotations.NotNull;

import app.timeline2.StaticProperty;

public final class LinearSpeedInfo extends StaticProperty implements SpeedInfo {
    @NotNull
    public static final String DEFAULT_NAME = "LinearSpeed";

    public LinearSpeedInfo() {
        // Defaults to 1.0, so a new instance starts out disabled.
        this(1.0f);
    }

    public LinearSpeedInfo(float f) {
        super(DEFAULT_NAME, new FloatPropertyValue(f), PropertyValueType.FLOAT);
    }

    @Override // app.timeline2.StaticProperty
    public final StaticProperty withValue(PropertyValue value) {
        LinearSpeedInfo linearSpeedInfo;
        FloatPropertyValue floatPropertyValue = (FloatPropertyValue) value;
        if (floatPropertyValue != null) {
            linearSpeedInfo = new LinearSpeedInfo(floatPropertyValue.value);
        } else {
            linearSpeedInfo = new LinearSpeedInfo(((FloatPropertyValue) getValue()).value);
        }
        return linearSpeedInfo;
    }

    @Override
    public final boolean isEnabled() {
        // This is an exact float comparison. A value of 1.0 gives false and 2.0 gives true, and
        // NaN also counts as enabled because it never equals 1.0.
        return !(((FloatPropertyValue) getValue()).value == 1.0f);
    }

    public final float getFloatValue() {
        return ((FloatPropertyValue) getValue()).value;
    }
}
