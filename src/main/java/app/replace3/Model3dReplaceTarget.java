/*
 * Describes the input to a 3D model replace: a count and an ordered map of items, compared and
 * hashed by both fields.
 */
package app.replace3;

import java.util.LinkedHashMap;

import us.renbenix.cyvevia.repository.model.ReplaceTarget;

public final class Model3dReplaceTarget implements ReplaceTarget {

    /**
     * Kept as passed; getCount returns it unchanged, and it need not equal items.size().
     */
    public final int count;
    public final LinkedHashMap items;

    public Model3dReplaceTarget(int count, LinkedHashMap items) {
        this.count = count;
        this.items = items;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            boolean equal;
            if (other instanceof Model3dReplaceTarget) {
                Model3dReplaceTarget that = (Model3dReplaceTarget)other;
                // Both fields must match; a null other or another target type fails instanceof and
                // gives false.
                if (this.count == that.count && this.items.equals(that.items)) {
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
    public final int getCount() {
        return this.count;
    }

    @Override
    public final int hashCode() {
        // Example: count 5 with an empty map hashes to 5 * 31 + 0 = 155; a null items map would
        // throw NullPointerException.
        return Integer.hashCode(this.count) * 31 + this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "Model3d(count=" + this.count + ", items=" + this.items + ")";
    }

}
