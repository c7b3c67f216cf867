/*
 * Pairs a frame status with an AIPoint; MotionBlurManager.nCalculateFrame returns lists of these.
 */
package us.renbenix.daltetra;

import us.renbenix.daltetra.components.data.AIPoint;

public class AIFrameDescriptor {

    public enum AIFrameStatus {
        ORIGINAL(0),    //原始帧
        REMOVING(1),    //丢弃帧
        INTERPOLATING(2);  //插值出来的帧

        private int value;
        AIFrameStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * The ORIGINAL default is always replaced by the constructor argument, which may itself be
     * null.
     */
    AIFrameStatus status = AIFrameStatus.ORIGINAL;
    AIPoint curvePoint;
    public AIFrameDescriptor(AIFrameStatus inStatus, AIPoint point) {
        status = inStatus;
        curvePoint = point;
    }
}
