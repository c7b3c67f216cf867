/*
 * Holds image-level quality flags for exposure, color temperature and focus, plus a list of
 * per-face expression results. updateBasicDetectInfo sets the three flags together, and faces are
 * appended one at a time, so the two parts can be filled independently and in either order.
 */
package us.renbenix.daltetra.components.data;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine;

public class AIResultNormDetectYP extends AIResult {

    public boolean is_exposure_error = false;
    public boolean is_color_temperature_error = false;
    public boolean is_out_of_focus = false;
    public ArrayList<AIExpressionYP> infos = new ArrayList<>();

    public AIResultNormDetectYP(AIImage image, DALTETRADefine.AILibType libType) {
        super(image, libType);
    }

    public AIResultNormDetectYP(DALTETRADefine.AILibType libType) {
        super(null, libType);
    }

    public void appendFaceDetectInfo(final AIExpressionYP expression) {
        infos.add(expression);
    }

    @Override
    public boolean isValid() {
        // Always valid: the flags default to false and the list may be empty, so a result with
        // nothing filled in still reports valid.
        return true;
    }

    public void updateBasicDetectInfo(boolean is_exposure_error, boolean is_color_temperature_error, boolean is_out_of_focus) {
        this.is_exposure_error = is_exposure_error;
        this.is_color_temperature_error = is_color_temperature_error;
        this.is_out_of_focus = is_out_of_focus;
    }
}
