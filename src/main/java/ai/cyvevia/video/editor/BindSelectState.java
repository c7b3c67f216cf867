/*
 * Immutable value holding one int state. Two instances are equal exactly when their ints match,
 * and the hash is that int's hash, so it works as a map key.
 */
package ai.cyvevia.video.editor;

public final class BindSelectState {
    public final int state;

    public BindSelectState(int state) {
        this.state = state;
    }

    public final boolean equals(Object other) {
        return (other instanceof BindSelectState) && this.state == ((BindSelectState) other).state;
    }

    public final int hashCode() {
        return Integer.hashCode(this.state);
    }

    public final String toString() {
        return com.huawei.hms.activity.ActivityUtils.concatIntAndStrings(this.state, "BindSelectState(state=", ")");
    }
}
