package us.renbenix.daltetra.components.data;

import us.renbenix.daltetra.DALTETRADefine;

/**
 * 深度修复结果参数设定
 */
public class AIResultDeepRetouch extends AIResult {

    /**
     * Stays null until setupRcwMask is called. The base image is null when built from the lib type
     * alone.
     */
    public AIImage maskRCW = null;

    /**
     * Instantiates a new Ai result deep retouch.
     *
     * @param image   the image
     * @param libType the lib type
     */
    public AIResultDeepRetouch(AIImage image, DALTETRADefine.AILibType libType) {
        super(image, libType);
    }

    public AIResultDeepRetouch(DALTETRADefine.AILibType libType) {
        super(null, libType);
    }

    /**
     * 设置rcwMask蒙板
     *
     * @param mask the mask
     */
    public void setupRcwMask(AIImage mask) {
        maskRCW = mask;
    }
}
