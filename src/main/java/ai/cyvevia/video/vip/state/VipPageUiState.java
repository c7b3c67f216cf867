/*
 * Immutable UI state for the VIP page that pairs the active tier theme with the index of the
 * selected product. A selection change goes through copy, which keeps the theme.
 */
package ai.cyvevia.video.vip.state;

import app.content.util.CyveviaUtils;

public final class VipPageUiState {
    public final int selectedProductIndex;
    public final CyveviaUtils type;

    public VipPageUiState(CyveviaUtils cyveviaUtils, int i) {
        this.type = cyveviaUtils;
        this.selectedProductIndex = i;
    }

    /** Returns a copy with the same type and the given selected product index. */
    public static VipPageUiState copy(VipPageUiState vipPageUiState, int i) {
        CyveviaUtils type = vipPageUiState.type;
        return new VipPageUiState(type, i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VipPageUiState) {
            VipPageUiState vipPageUiState = (VipPageUiState) obj;
            // type must be non-null, because both equals and hashCode call it directly.
            return this.type.equals(vipPageUiState.type) && this.selectedProductIndex == vipPageUiState.selectedProductIndex;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: VipState hashes to 513765619, and 513765619 * 31 wraps to -1253134995 in int
        // arithmetic. Adding index 2 gives -1253134993.
        return (this.type.hashCode() * 31) + Integer.hashCode(this.selectedProductIndex);
    }

    @Override
    public final String toString() {
        return "VipPageUiState(type=" + this.type + ", selectedProductIndex=" + this.selectedProductIndex + ')';
    }
}
