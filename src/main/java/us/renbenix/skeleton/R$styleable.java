/*
 * Pairs an attribute-id array with index constants into it. For example,
 * SkeletonLayout_shimmerColor is 3, which selects 2130969651, the same value as
 * R$attr.shimmerColor.
 */
package us.renbenix.skeleton;

public final class R$styleable {
    public static int[] SkeletonLayout = {2130969374, 2130969375, 2130969650, 2130969651, 2130969652, 2130969653,
            2130969663};
    /**
     * Has no initializer, so it keeps the default 0, the first slot, which holds the maskColor id.
     */
    public static int SkeletonLayout_maskColor;
    public static int SkeletonLayout_maskCornerRadius = 1;
    public static int SkeletonLayout_shimmerAngle = 2;
    public static int SkeletonLayout_shimmerColor = 3;
    public static int SkeletonLayout_shimmerDirection = 4;
    public static int SkeletonLayout_shimmerDurationInMillis = 5;
    public static int SkeletonLayout_showShimmer = 6;

    private R$styleable() {
    }
}
