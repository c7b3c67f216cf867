/*
 * Extends the image restoration settings with per-face point lists and a flag for automatic face
 * resolution.
 */
package us.renbenix.daltetra.components.param;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine;
import us.renbenix.daltetra.components.data.AIPoint;

public class AIParamRestoration extends AIParamImageRestoration {
    public boolean useAutoResolutionForFace;
    public ArrayList<ArrayList<AIPoint>> pointsInFaces;
    public AIParamRestoration() {
        super(DALTETRADefine.AILibType.RESTORATION);
        pointsInFaces = new ArrayList<>();
    }
    public AIParamRestoration(DALTETRADefine.AILibType type) {
        super(type);
        pointsInFaces = new ArrayList<>();
    }
    @Override
    public void prepareDefault() {
        super.prepareDefault();
        // Set after super.prepareDefault so FORCE replaces whatever scale mode the parent's
        // defaults chose; pointsInFaces is not cleared here.
        fillMode = DALTETRADefine.AIScaleMode.FORCE;
        useAutoResolutionForFace = true;
    }
}
