/*
 * Two distinct singleton instances, ABSENT and PRESENT, compared by identity.
 */
package app.model.value;

import app.cyvevia.convert.CommonUtils;

public final class Marker extends CommonUtils {
    public static final Marker ABSENT = new Marker();
    public static final Marker PRESENT = new Marker();
}
