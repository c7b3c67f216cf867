/*
 * Singleton VIP-page theme for the SVIP tier. It supplies the SVIP background drawable, the purple
 * accent, a fixed background color, and localized title and subtitle strings resolved through the
 * application context.
 */
package ai.cyvevia.video.vip.state;

import ai.cyvevia.video.App;
import ai.cyvevia.video.R;

import com.renbenix.cyvevia.util.extensions.ContextUtils;

import app.content.util.CyveviaUtils;
import app.cyvevia.action.ColorPalette;
import app.cyvevia.util.CommonUtils;

public final class SvipState extends CyveviaUtils {
    public static final SvipState INSTANCE = new SvipState();

    /**
     * Every SvipState is equal to every other one, so the single constant returned by hashCode
     * stays consistent with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SvipState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1253212012;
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
        // The string is looked up on each call rather than cached, so it follows the current
        // resources.
        int resId = R.string.str_inspiring_creativity;
        App app = App.instance;
        return ContextUtils.getString(resId, CommonUtils.getAppContext());
    }

    /**
     * This label appears inside VipPageUiState.toString, for example "VipPageUiState(type=SVIP,
     * selectedProductIndex=0)".
     */
    @Override
    public final String toString() {
        return "SVIP";
    }

    @Override
    public final String getTitle() {
        int resId = R.string.str_enjoy_svip;
        App app = App.instance;
        return ContextUtils.getString(resId, CommonUtils.getAppContext());
    }
}
