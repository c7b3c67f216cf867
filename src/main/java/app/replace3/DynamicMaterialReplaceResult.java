/*
 * Holds the outcome of a dynamic material replace: ordered replaced items, a success flag and a
 * possibly null map of failures. Its equals and hashCode route the failure map through
 * failItemsOrEmpty, so a null failure map and an empty one compare and hash alike.
 */
package app.replace3;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import us.renbenix.cyvevia.repository.model.ReplaceResult;

public final class DynamicMaterialReplaceResult implements ReplaceResult {

    public final LinkedHashMap items;
    public final boolean success;
    public final Map failItems;

    public DynamicMaterialReplaceResult(LinkedHashMap items, boolean success, Map failItems) {
        this.items = items;
        this.success = success;
        this.failItems = failItems;
    }

    /** The items as the replace steps merge them (any map, kept in its order). */
    public DynamicMaterialReplaceResult(Map items, boolean success, Map failItems) {
        // Copies the entries into a new LinkedHashMap in the source map's iteration order; a null
        // map makes the copy throw NullPointerException.
        this(new LinkedHashMap(items), success, failItems);
    }

    @Override
    public final int getFailCount() {
        Map failItems = this.failItems;
        // Null means no failures, so the count is 0.
        return failItems != null ? failItems.size() : 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            boolean equal;
            if (other instanceof DynamicMaterialReplaceResult) {
                DynamicMaterialReplaceResult that = (DynamicMaterialReplaceResult)other;
                // Example: two results with equal items and the same flag, one with failItems null
                // and one with an empty map, are equal, and both report getFailCount 0.
                if (this.items.equals(that.items) && this.success == that.success && failItemsOrEmpty(this.failItems).equals(failItemsOrEmpty(that.failItems))) {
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
        int hash = com.huawei.hms.activity.ActivityUtils.hashBoolean(this.items.hashCode() * 31, 31, this.success);
        // Uses the normalised map, so null and empty both add 0 and the hash stays consistent with
        // equals.
        return failItemsOrEmpty(this.failItems).hashCode() + hash;
    }

    /**
     * Replaces null with the shared immutable empty map; the stored field itself is never changed,
     * and toString still prints null.
     */
    private static Map failItemsOrEmpty(Map failItems) {
        return failItems != null ? failItems : Collections.EMPTY_MAP;
    }

    @Override
    public final String toString() {
        return "DynamicMaterial(items=" + this.items + ", isSuccess=" + this.success + ", failItems=" + this.failItems + ")";
    }

}
