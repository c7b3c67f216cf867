/*
 * Holds seven integer ids for the skeleton attributes as mutable statics.
 * R$styleable.SkeletonLayout repeats the same values in the same order.
 */
package us.renbenix.skeleton;

public final class R$attr {
    public static int maskColor = 2130969374;
    public static int maskCornerRadius = 2130969375;
    public static int shimmerAngle = 2130969650;
    public static int shimmerColor = 2130969651;
    public static int shimmerDirection = 2130969652;
    public static int shimmerDurationInMillis = 2130969653;
    public static int showShimmer = 2130969663;

    private R$attr() {
    }
}
