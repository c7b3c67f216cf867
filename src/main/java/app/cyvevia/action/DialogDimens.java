package app.cyvevia.action;

import com.renbenix.cyvevia.util.extensions.ContextUtils;

/**
 * Margins and heights are converted once, when the class is first loaded.
 */
public final class DialogDimens {
    public static final DialogDimens instance;
    public static final float smallMargin;
    public static final float mediumMargin;
    public float largeHeight;
    public float mediumHeight;


    static {
        DialogDimens info = new DialogDimens();
        instance = info;
        smallMargin = ContextUtils.dpToPxFloat(16);
        float extra = ContextUtils.dpToPxFloat(8);
        // mediumMargin is the sum of the 16 dp and 8 dp conversions. largeHeight and mediumHeight
        // are fields of the shared instance and can be changed later.
        mediumMargin = smallMargin + extra;
        info.largeHeight = ContextUtils.dpToPxFloat(56);
        info.mediumHeight = ContextUtils.dpToPxFloat(24);
    }
}
