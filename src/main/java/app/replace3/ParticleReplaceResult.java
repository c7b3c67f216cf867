/*
 * Holds the outcome of a particle replace: ordered replaced items, a success flag and an optional
 * map of failed items. Equality, hashing and the string form are computed from these three fields.
 */
package app.replace3;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import us.renbenix.cyvevia.repository.model.ReplaceResult;

public final class ParticleReplaceResult implements ReplaceResult {

    /**
     * Must be non-null; equals and hashCode call methods on it without a check.
     */
    public final LinkedHashMap items;
    public final boolean success;
    public final Map failItems;

    public ParticleReplaceResult(LinkedHashMap items, boolean success, Map failItems) {
        this.items = items;
        this.success = success;
        this.failItems = failItems;
    }

    /** The items as the replace steps merge them (any map, kept in its order). */
    public ParticleReplaceResult(Map items, boolean success, Map failItems) {
        // Copies any map into a new LinkedHashMap in its iteration order, so later changes to the
        // source map do not reach items; a null map throws.
        this(new LinkedHashMap(items), success, failItems);
    }

    // 失败数量
    @Override
    public final int getFailCount() {
        Map failItems = this.failItems;
        // Null is read as no failures and gives 0.
        return failItems != null ? failItems.size() : 0;
    }

    @Override
    public final boolean equals(Object other) {
        // Returns early instead of tracking a flag: identity gives true, a null or other type
        // gives false, and otherwise all three fields must match.
        if (this != other) {
            if (other instanceof ParticleReplaceResult) {
                ParticleReplaceResult particle = (ParticleReplaceResult)other;
                if (this.items.equals(particle.items) && this.success == particle.success && Objects.equals(this.failItems, particle.failItems)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int itemsHash = com.huawei.hms.activity.ActivityUtils.hashBoolean(this.items.hashCode() * 31, 31, this.success);
        // The failure map's hash is added last; Objects.hashCode makes a null map add 0.
        return Objects.hashCode(this.failItems) + itemsHash;
    }

    @Override
    public final String toString() {
        return "Particle(items=" + this.items + ", isSuccess=" + this.success + ", failItems=" + this.failItems + ")";
    }
}
