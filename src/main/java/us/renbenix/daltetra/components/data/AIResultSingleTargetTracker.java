/*
 * Records whether a single-target tracker is prepared and the rectangle it reports. updateResult
 * sets both at once, and validity follows the prepared flag alone.
 */
package us.renbenix.daltetra.components.data;

import us.renbenix.daltetra.DALTETRADefine;

public class AIResultSingleTargetTracker extends AIResult {

    public boolean isTrackerPrepared;
    /**
     * rect stays null until updateResult runs, and can still be null afterwards because it is
     * stored unchecked.
     */
    public AIRect rect;

    public AIResultSingleTargetTracker(AIImage image, DALTETRADefine.AILibType libType) {
        super(image, libType);
    }

    public AIResultSingleTargetTracker(DALTETRADefine.AILibType libType) {
        super(null, libType);
    }

    @Override
    public boolean isValid() {
        return isTrackerPrepared;
    }

    public void updateResult(boolean prepared, AIRect rect) {
        isTrackerPrepared = prepared;
        this.rect = rect;

    }
}
