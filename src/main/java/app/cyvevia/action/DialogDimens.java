package app.cyvevia.action;

import com.renbenix.cyvevia.util.extensions.ContextUtils;

/**
 * Margins and heights are converted once, when the class is first loaded.
 */
public final class DialogDimens {
    public static final DialogDimens instance;
    public static final float smallMargin;
    public static final float mediumMargin;
    public static float largeHeight;
    public static float mediumHeight;


    static {
        DialogDimens info = new DialogDimens();
        instance = info;
        smallMargin = ContextUtils.dpToPxFloat(16);
        float extra = ContextUtils.dpToPxFloat(8);
        // mediumMargin is the sum of the 16 dp and 8 dp conversions. largeHeight and mediumHeight
        // are not final and can be changed later.
        mediumMargin = smallMargin + extra;
        largeHeight = ContextUtils.dpToPxFloat(56);
        mediumHeight = ContextUtils.dpToPxFloat(24);
    }
}
