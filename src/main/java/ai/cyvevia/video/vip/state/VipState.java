/*
 * Singleton theme for the base VIP tier. It supplies the VIP background drawable, a gray accent
 * instead of the purple one used by the SVIP states, its own fixed background color, and localized
 * title and subtitle strings.
 */
package ai.cyvevia.video.vip.state;

import ai.cyvevia.video.App;
import ai.cyvevia.video.R;

import com.renbenix.cyvevia.util.extensions.ContextUtils;

import app.content.util.CyveviaUtils;
import app.cyvevia.action.ColorPalette;
import app.cyvevia.util.CommonUtils;

public final class VipState extends CyveviaUtils {
    public static final VipState INSTANCE = new VipState();

    /**
     * Equality depends on class alone, so every VipState matches INSTANCE. The constant hashCode
     * keeps that consistent and differs from the constants of the two SVIP states.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VipState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 513765619;
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.bg_subscribe_vip;
    }

    @Override
    public final int getAccentColor() {
        return ColorPalette.getBorderGray(ColorPalette.instance);
    }

    @Override
    public final int getBackgroundColor() {
        return ColorPalette.colorFromHex("0C0F03", 1.0F);
    }

    /**
     * Resolved from resources on every call through the application context.
     */
    @Override
    public final String getSubtitle() {
        int resId = R.string.str_unlock_all_functions;
        App app = App.instance;
        return ContextUtils.getString(resId, CommonUtils.getAppContext());
    }

    @Override
    public final String toString() {
        return "VIP";
    }

    @Override
    public final String getTitle() {
        int resId = R.string.str_join_vip;
        App app = App.instance;
        return ContextUtils.getString(resId, CommonUtils.getAppContext());
    }
}
