/*
 * Settings for MAKE_FRAME. There are two ways to configure it: a moments list paired with the next
 * frame, or a count of frames to make. Each path writes only its own fields plus the frame, GPU
 * switch and network size, and the short overloads fill in GPU on and size 224. No external models
 * are needed.
 */
package us.renbenix.daltetra.components.param;

import java.util.ArrayList;

import us.renbenix.daltetra.DALTETRADefine.AILibType;
import us.renbenix.daltetra.components.data.AIImage;

public class AIParamMakeFrame extends AIParamBase {
    public boolean      enableGPU;
    public int   		numberOfFramesMade;
    public int			netSize;
    public AIImage      nextFrame;
    /**
     * Not checked by isValid and null until configMoments sets it.
     */
    public ArrayList<Float> moments;    //  {pos, weight}
    public boolean      useInfinityMaker;

	public AIParamMakeFrame(AILibType type) {
		super(type);
	}

	/**
	 * Same as the long form with enableGPU true and netSize 224.
	 */
	public void configMoments(AIImage nextFrame, ArrayList<Float> moments) {
		configMoments(nextFrame, moments, true, 224);
	}

	public void configNormal(AIImage nextFrame, int numberOfFramesMade,  boolean useInfinityMaker) {
		configNormal(nextFrame, true, 224, numberOfFramesMade, useInfinityMaker);
	}

	public AIParamMakeFrame() {
        super(AILibType.MAKE_FRAME);
    }
  
    /**
     * Leaves numberOfFramesMade and useInfinityMaker as they were.
     */
    public void configMoments(AIImage nextFrame, ArrayList<Float> moments, boolean enableGPU, int netSize) {
        this.nextFrame = nextFrame;
        this.moments = moments;
        this.enableGPU = enableGPU;
        this.netSize = netSize;
    }

    /**
     * Leaves moments as it was.
     */
    public void configNormal(AIImage nextFrame, boolean enableGPU, int netSize, int numberOfFramesMade, boolean useInfinityMaker) {
        this.nextFrame = nextFrame;
        this.enableGPU = enableGPU;
        this.netSize = netSize;
        this.numberOfFramesMade = numberOfFramesMade;
        this.useInfinityMaker = useInfinityMaker;
    }

    @Override
    public boolean isValid() {
        boolean sup = super.isValid();
        // netSize must be a multiple of 32; for example, the default 224 is 7 × 32 and passes,
        // while 250 fails.
        return  sup && nextFrame != null && nextFrame.isValid() && netSize % 32 == 0;
    }

    @Override
    public void prepareDefault() {
        super.prepareDefault();
        enableGPU = true;
        numberOfFramesMade = 1;
        netSize = 224;
        useInfinityMaker = false;
    }

    @Override
    public boolean requireModels() {
        return false;
    }
}
