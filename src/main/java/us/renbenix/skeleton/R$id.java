/*
 * Holds two mutable static integer ids, left_to_right and right_to_left.
 */
package us.renbenix.skeleton;

public final class R$id {
    public static int left_to_right = 2131362631;
    public static int right_to_left = 2131362973;

    private R$id() {
    }
}
