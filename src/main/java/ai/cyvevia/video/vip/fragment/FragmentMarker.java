/*
 * Final class with no members or declared constructor; it carries no behavior.
 */
package ai.cyvevia.video.vip.fragment;

public final class FragmentMarker {
}
