/*
 * Immutable value type wrapping a non-null encoding name, with equality and hashing taken from
 * that name alone.
 */
package app.encoding;

public final class EncodingName {
    public final String name;

    public EncodingName(String name) {
        // Null is rejected at construction, so equals and hashCode can use name without null
        // checks.
        if (name != null) {
            this.name = name;
            return;
        }
        throw new NullPointerException("name is null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncodingName)) {
            return false;
        }
        return this.name.equals(((EncodingName) obj).name);
    }

    @Override
    public final int hashCode() {
        // Equal names give equal hashes. The XOR with 1000003 changes the value but keeps that
        // rule.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Encoding{name=\"");
        return com.huawei.hms.activity.ActivityUtils.appendTwice(sb, this.name, "\"}");
    }
}
