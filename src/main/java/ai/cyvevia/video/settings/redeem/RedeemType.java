/*
 * Value holder for the selected redeem type code; RedeemType(1) equals any other RedeemType(1), so
 * two instances with the same code compare equal and hash alike.
 */
package ai.cyvevia.video.settings.redeem;

public final class RedeemType {
    public final int code;

    public RedeemType(int i) {
        this.code = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RedeemType) {
            int code2 = ((RedeemType) obj).code;
            if (this.code == code2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override
    public final String toString() {
        // The text is built from the code and the "RedeemType(code=" and ")" pieces.
        return com.huawei.hms.activity.ActivityUtils.concatIntAndStrings(this.code, "RedeemType(code=", ")");
    }
}
