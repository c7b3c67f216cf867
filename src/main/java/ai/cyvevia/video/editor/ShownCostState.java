/*
 * A CostState that carries an integer cost and has value equality on that cost.
 */
package ai.cyvevia.video.editor;

import com.huawei.hms.activity.ActivityUtils;

public final class ShownCostState extends CostState {
    public final int cost;

    public ShownCostState(int cost) {
        this.cost = cost;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShownCostState)) {
            return false;
        }
        return this.cost == ((ShownCostState) obj).cost;
    }

    @Override
    public final int hashCode() {
        // Equal costs give equal hashes, as equals requires; Integer.hashCode returns the value
        // itself, so a cost of 5 hashes to 5.
        return Integer.hashCode(this.cost);
    }

    @Override
    public final String toString() {
        return ActivityUtils.concatIntAndStrings(this.cost, "Shown(cost=", ")");
    }
}
