/*
 * A field getter or setter caller that is also marked as a bound caller.
 */
package app.reflect2;

import java.lang.reflect.Field;

import kotlin.reflect.jvm.internal.calls.BoundCaller;

public final class FieldCaller extends AbstractFieldCaller implements BoundCaller {
    public FieldCaller(Field field, boolean isGetter) {
        super(field, isGetter);
    }
}
