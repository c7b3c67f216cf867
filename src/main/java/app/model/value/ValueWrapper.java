/*
 * Immutable holder of one string value, set once in the constructor.
 */
package app.model.value;

import app.cyvevia.convert.CommonUtils;

public final class ValueWrapper extends CommonUtils {
    public final String value;

    public ValueWrapper(String value) {
        this.value = value;
    }
}
