/*
 * Maps each listed attribute type to a pair of shader-style property names and wraps them in an
 * AttributeKey. Most types map to one name. The combined skew type yields two names, which the
 * method gets by splitting a joined string.
 */
package us.renbenix.cyvevia.repository.preset.convertor;

import java.util.List;

import app.preset.convert.AttributeKey;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class AttributeNameConvertor {

    /**
     * 属性对应面关系表
     */
    public static AttributeKey toAttributeNamePair(AttributeType attributeType) {
        // Holds one name, or two names joined by "&", which the split below separates.
        String attributeNameTotal;
        // Types are compared by reference in this chain. A null argument or any type not listed
        // matches no branch and reaches the throw at the end.
        if (attributeType == AttributeType.SPTR.POSITION) {
            attributeNameTotal = "_Position";
        } else if (attributeType == AttributeType.SPTR.SCALE) {
            attributeNameTotal = "_Scale";
        } else if (attributeType == AttributeType.SPTR.ROTATION) {
            attributeNameTotal = "_Rotation";
        } else if (attributeType == AttributeType.SPTR.ANCHOR) {
            attributeNameTotal = "_Anchor";
        } else if (attributeType == AttributeType.SPTR.BLUR) {
            attributeNameTotal = "_ShutterAngle";
        } else if (attributeType == AttributeType.SPTR.SKEW_ASSEMBLY) {
            // This is the only entry with two names. For example, it splits into "_Skew" and
            // "_SkewAxis", which become the first and second parts of the key.
            attributeNameTotal = "_Skew&_SkewAxis";
        } else if (attributeType == AttributeType.SPTR.SKEW) {
            attributeNameTotal = "_Skew";
        } else if (attributeType == AttributeType.SPTR.SKEW_AXIS) {
            attributeNameTotal = "_SkewAxis";
        } else if (attributeType == AttributeType.Other.INPUT_TEX) {
            attributeNameTotal = "_InputTex";
        } else if (attributeType == AttributeType.Other.ALPHA) {
            attributeNameTotal = "_Opacity";
        } else if (attributeType == AttributeType.Other.MODE) {
            attributeNameTotal = "_Mode";
        } else if (attributeType == AttributeType.Other.MOTION_TILE_MODE) {
            attributeNameTotal = "_MotionTileMode";
        } else if (attributeType == AttributeType.Other.MOTION_TILE_OFFSET) {
            attributeNameTotal = "_MotionTileOffset";
        } else if (attributeType == AttributeType.Other.MOTION_TILE_OFFSET_DIRECTION) {
            attributeNameTotal = "_MotionTileOffsetDirection";
        } else if (attributeType == AttributeType.Other.TEXTURE_SIZE_SCALE) {
            attributeNameTotal = "_TextrueSizeScale";
        } else {
            // The method is total only over the fifteen listed types; any other value fails here
            // instead of returning an empty key.
            throw new NoWhenBranchMatchedException();
        }
        // A limit of 0 means no limit, and case is not ignored. A name without "&", such as
        // "_Position", gives a one-element list.
        List<String> strings = StringsKt.split(attributeNameTotal, new String[]{"&"}, false, 0);
        // getOrNull returns null rather than throwing when the index is past the end.
        String first = (String) CollectionsKt.getOrNull(strings, 0);
        String second = (String) CollectionsKt.getOrNull(strings, 1);
        // A one-name type gets "" as its second part. For example, POSITION gives
        // AttributeKey("_Position", ""), never a null field.
        return new AttributeKey(first != null ? first : "",
                second != null ? second : "");
    }

}
