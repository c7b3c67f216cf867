/*
 * Holds two mutable static integer ids for the mask and shimmer colors.
 */
package us.renbenix.skeleton;

public final class R$color {
    public static int skeleton_mask = 2131100517;
    public static int skeleton_shimmer = 2131100518;

    private R$color() {
    }
}
