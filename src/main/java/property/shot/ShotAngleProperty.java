/*
 * Fixed-name ShotAngle property whose value is an int wrapped in IntPropertyValue; withValue
 * returns a new instance instead of changing this one.
 */
package property.shot;

import com.renbenix.cyvevia.model.domain.IntPropertyValue;
import com.renbenix.cyvevia.model.domain.PropertyValue;
import com.renbenix.cyvevia.model.domain.PropertyValueType;

import org.jetbrains.annotations.NotNull;

import app.timeline2.StaticProperty;

public final class ShotAngleProperty extends StaticProperty {
    @NotNull
    public static final String NAME = "ShotAngle";

    public ShotAngleProperty(int i) {
        super(NAME, new IntPropertyValue(i), PropertyValueType.INT);
    }

    public int getShotAngle() {
        return ((IntPropertyValue) getValue()).value;
    }

    @Override
    public StaticProperty withValue(PropertyValue propertyValue) {
        IntPropertyValue intPropertyValue = (IntPropertyValue) propertyValue;
        // A null value keeps the current angle, so withValue(null) on an angle of 90 returns a new
        // property with 90.
        return new ShotAngleProperty(intPropertyValue != null ? intPropertyValue.value : getShotAngle());
    }
}
