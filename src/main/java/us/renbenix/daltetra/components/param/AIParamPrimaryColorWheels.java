/*
 * Holds settings for a primary color wheel adjustment: four colors for shadow, middle, highlight
 * and offset, a LUT size and two output flags.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine;
import us.renbenix.daltetra.components.data.AIColor;

public class AIParamPrimaryColorWheels extends AIParamBase {
    public AIColor shadow;
    public AIColor middle;
    public AIColor highlight;
    public AIColor offset;
    public int lutDimensions;
    public boolean isRenderImage;
    public boolean outputByPNG;

    public AIParamPrimaryColorWheels() {
        super(DALTETRADefine.AILibType.PRIMARY_COLOR_WHEELS);
    }

    public AIParamPrimaryColorWheels(DALTETRADefine.AILibType type) {
        super(type);
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();

        shadow = new AIColor();
        middle = new AIColor();
        highlight = new AIColor();
        offset = new AIColor();
        // prepareDefault swaps each color for a new AIColor, discarding any earlier values, and
        // sets the LUT dimension to 64.
        lutDimensions = 64;
        isRenderImage = false;
        outputByPNG = false;
    }
}
