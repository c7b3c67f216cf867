/*
 * Stand-in for the maker's ad module (us.renbenix.ad), which is not in this tree and no public
 * registry serves: the rewarded-video dialog's ad callback, which its Watch button hands the placement id
 * (null when no ad is set); no ad is ever loaded, so no reward is ever granted through it.
 */
package us.renbenix.ad;

public interface RewardAdCallback {
    void invoke(String placementId);
}
