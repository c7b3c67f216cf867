/*
 * Holds the outcome of a font replace: replaced fonts keyed by String in insertion order, a
 * success flag and an optional map of failed items. The same three fields drive equality, hashing
 * and the string form.
 */
package app.replace3;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import us.renbenix.cyvevia.repository.model.ReplaceResult;

public final class FontReplaceResult implements ReplaceResult {

    /**
     * The constructor assigns a raw map here, so entry types are not checked when stored; values
     * are read as ReplaceFont later.
     */
    public final LinkedHashMap<String, ReplaceFont> items;
    public final boolean success;
    public final Map failItems;

    public FontReplaceResult(LinkedHashMap items, boolean success, Map failItems) {
        this.items = items;
        this.success = success;
        this.failItems = failItems;
    }

    /** The items as the replace steps merge them (any map, kept in its order). */
    public FontReplaceResult(Map items, boolean success, Map failItems) {
        // Copies any map into a new LinkedHashMap, keeping its iteration order, so later changes
        // to the passed map do not show up in items.
        this(new LinkedHashMap(items), success, failItems);
    }

    @Override
    public final int getFailCount() {
        var failItems = this.failItems;
        // A null failure map reports zero failures rather than throwing.
        return failItems != null ? failItems.size() : 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            boolean equal;
            if (other instanceof FontReplaceResult) {
                FontReplaceResult that = (FontReplaceResult)other;
                // Items, flag and failure map must all match; Objects.equals treats two null
                // failure maps as equal.
                if (this.items.equals(that.items) && this.success == that.success && Objects.equals(this.failItems, that.failItems)) {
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
        // The failure map's hash is added last; null contributes 0.
        return Objects.hashCode(this.failItems) + hash;
    }

    @Override
    public final String toString() {
        return "Font(items=" + this.items + ", isSuccess=" + this.success + ", failItems=" + this.failItems + ")";
    }

}
