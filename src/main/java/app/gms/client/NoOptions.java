/*
 * Supplies an option-less value for a Google API with optional options, shared through DEFAULT.
 * hashCode hashes an array of constants, so every instance gives the same hash.
 */
package app.gms.client;

import app.video.util.Checks;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

public final class NoOptions implements Api.ApiOptions.Optional {

    /** No options. */
    public static final NoOptions DEFAULT = new NoOptions();

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any other NoOptions passes this check, since the class has no fields to compare.
        if (!(other instanceof NoOptions)) {
            return false;
        }

        if (!Checks.equal(null, null)) {
            return false;
        } else if (!Checks.equal(null, null)) {
            return false;
        } else if (!Checks.equal(null, null)) {
            return false;
        } else if (!Checks.equal(null, null)) {
            return false;
        } else if (!Checks.equal(null, null)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {

        // All nine slots are fixed values, so the hash never depends on the instance.
        Object[] array = new Object[9];
        array[0] = false;
        array[1] = false;
        array[2] = null;
        array[3] = false;
        array[4] = false;
        array[5] = null;
        array[6] = null;
        array[7] = null;
        array[8] = null;

        return Arrays.hashCode(array);
    }
}
