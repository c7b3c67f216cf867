/*
 * Singleton theme for the upgrade-to-SVIP variant of the VIP page. It shares SvipState's
 * background drawable, purple accent and background color, and differs only in its title, subtitle
 * and toString label.
 */
package ai.cyvevia.video.vip.state;

import ai.cyvevia.video.App;
import ai.cyvevia.video.R;

import com.renbenix.cyvevia.util.extensions.ContextUtils;

import app.content.util.CyveviaUtils;
import app.cyvevia.action.ColorPalette;
import app.cyvevia.util.CommonUtils;

public final class UpgradeSvipState extends CyveviaUtils {
    public static final UpgradeSvipState INSTANCE = new UpgradeSvipState();

    /**
     * Any two UpgradeSvipState objects are equal, and the constant hashCode makes hashed
     * collections treat them as one key. A SvipState never equals it, because the instanceof check
     * rejects the other class.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpgradeSvipState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1351374404;
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.bg_subscribe_svip;
    }

    @Override
    public final int getAccentColor() {
        return ColorPalette.getPurpleAccent(ColorPalette.instance);
    }

    @Override
    public final int getBackgroundColor() {
        return ColorPalette.colorFromHex("10061A", 1.0F);
    }

    @Override
    public final String getSubtitle() {
        int resId = R.string.str_no_juice_to_enjoy;
        App app = App.instance;
        return ContextUtils.getString(resId, CommonUtils.getAppContext());
    }

    @Override
    public final String toString() {
        return "UpgradeSVIP";
    }

    /**
     * The title and subtitle are read from resources on every call through the application
     * context, not through an activity.
     */
    @Override
    public final String getTitle() {
        int resId = R.string.str_upgrade_svip;
        App app = App.instance;
        return ContextUtils.getString(resId, CommonUtils.getAppContext());
    }
}
