/*
 * Holds transition detection settings: a list of input images and numeric precision flags.
 */
package us.renbenix.daltetra.components.param;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine;
import us.renbenix.daltetra.components.data.AIImage;

public class AIParamTransitionDetect extends AIParamBase {
    public ArrayList<AIImage> images = null;
    public boolean useFP16Algo;     // 是否用fp16去做算法
    public boolean useFP16Storage;  // 是否用fp16去存储矩阵
    public boolean useBF16Storage;  // 是否用bf16去存储矩阵

    public AIParamTransitionDetect() {
        super(DALTETRADefine.AILibType.TRANSITION_DETECT);
    }

    public AIParamTransitionDetect(DALTETRADefine.AILibType type) {
        super(type);
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        useFP16Algo = true;
        useFP16Storage = true;
        useBF16Storage = false;
        // Each prepareDefault call replaces images with a new empty list and drops any images
        // added before, so add images only after calling it.
        images = new ArrayList<>();
    }
}
