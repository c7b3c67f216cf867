/*
 * Settings for FACE_DETECT: tracking, the image edge limit, smoothing and stabilising ratios,
 * frame interval, recognition and overlap thresholds, and switches for landmarks and attributes.
 * No external models are needed.
 */
package us.renbenix.daltetra.components.param;

import us.renbenix.daltetra.DALTETRADefine.AILibType;
import us.renbenix.daltetra.DALTETRADefine.AIPreciseLandsFormat;
import us.renbenix.daltetra.DALTETRADefine.AIScaleMode;

public class AIParamFaceDetection extends AIParamBase {

    public  boolean		isTracking;
    public  int 		maxEdge;			// 250 - 600
    public  float       smoothRatio;        // 0.0 - 1.0
    public  float       stabilizeRatio;     // 0.0 - 1.0
    public  float       frameInterval;      // 20.0 - 1000.0
    public  float       recogitionRatioThreshold;		// 0.0 - 1.0
    public  float       overlapRatioThreshold;		    // 0.0 - 1.0

    public  boolean     enableLandmars;		// 判断脸部关键点（除106/21点之外即其他）
    public  boolean     enableAttributes;		// 获取人脸属性
    /**
     * This initializer runs after prepareDefault and assigns the same FACEPP_106 value, so both
     * must be kept in step.
     */
    public AIPreciseLandsFormat landsFormat = AIPreciseLandsFormat.FACEPP_106; // 精确关键点格式，默认106点

    public AIParamFaceDetection(AILibType type) {
        super(type);
    }

    public AIParamFaceDetection() {
        super(AILibType.FACE_DETECT);
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        // Forces LETTERBOX even when the constructor was given a type the base switch maps to
        // FORCE or UNIFORMED.
        fillMode = AIScaleMode.LETTERBOX;

        isTracking = false;
        // 256 lies inside the 250 to 600 range noted on the field.
        maxEdge = 256;
		smoothRatio = 0.5f;
        stabilizeRatio = 1.0f;                      // [0, 1]
		frameInterval = 60.0f;
        recogitionRatioThreshold = 0.80f;
        overlapRatioThreshold = 0.4f;
        enableLandmars = true;
        enableAttributes = false;
        landsFormat = AIPreciseLandsFormat.FACEPP_106;
    }

    @Override
    public boolean requireModels() {
        return false;
    }
}
