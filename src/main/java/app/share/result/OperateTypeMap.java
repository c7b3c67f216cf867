/*
 * Maps OperateType ordinals to case numbers 1 to 6, from SaveImage to Regenerate, so a switch can
 * index this array. Constants not listed keep 0.
 */
package app.share.result;

import ai.cyvevia.video.shareresults.model.OperateType;

/** Ordinal-to-case lookup table for switches over {@link OperateType}. */
public abstract class OperateTypeMap {
	public static final int[] $SwitchMap$ai$cyvevia$video$shareresults$model$OperateType;

	static {
		// Sized by values(), and each entry sits in its own try so a missing constant skips only
		// its slot.
		int[] operateMap = new int[OperateType.values().length];
		try {
			operateMap[OperateType.SaveImage.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			operateMap[OperateType.CopySimpleCode.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			operateMap[OperateType.CopyUrl.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			operateMap[OperateType.ChangeInfo.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			operateMap[OperateType.Upload.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			operateMap[OperateType.Regenerate.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$ai$cyvevia$video$shareresults$model$OperateType = operateMap;
	}
}
