/*
 * Holds the outcome of a 3D model replace, built from one ordered map. It carries no success flag;
 * equals, hashCode and toString use false in its place.
 */
package app.replace3;

import java.util.LinkedHashMap;
import java.util.Map;

import us.renbenix.cyvevia.repository.model.ReplaceResult;

public final class Model3dReplaceResult implements ReplaceResult {

    /**
     * Must be non-null: equals, hashCode and getFailCount all dereference the stored maps without
     * a check.
     */
    public final LinkedHashMap items;
    public final Map failItems;

    public Model3dReplaceResult(LinkedHashMap items) {
        this.items = items;
        this.failItems = items;
    }

    @Override
    public final int getFailCount() {
        // No null guard, unlike the flagged results; a null map from the constructor makes this
        // throw NullPointerException.
        return this.failItems.size();
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            boolean equal;
            if (other instanceof Model3dReplaceResult) {
                Model3dReplaceResult that = (Model3dReplaceResult)other;
                if (this.items.equals(that.items) && this.failItems.equals(that.failItems)) {
                    equal = true;
                } else {
                    equal = false;
                }
            } else {
                equal = false;
            }

            if (!equal) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Passes the constant false where flagged results pass their success field, so the hash
        // depends only on the maps.
        int hash = com.huawei.hms.activity.ActivityUtils.hashBoolean(this.items.hashCode() * 31, 31, false);
        return this.failItems.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // isSuccess is always printed as false.
        return "Model3D(items=" + this.items + ", isSuccess=" + false + ", failItems=" + this.failItems + ")";
    }

}
