/*
 * Stand-in for the maker's ad module (us.renbenix.ad), which is not in this tree and no public
 * registry serves: the rewarded-video dialog's ad callback. The program only holds it (null when no
 * ad is set); no ad is ever loaded, so no reward is ever granted through it.
 */
package us.renbenix.ad;

public interface RewardAdCallback {
}
