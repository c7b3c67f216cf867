/*
 * Runs Hilt's per-activity injection step, once the activity's context becomes available, for one
 * of eight generated activity base classes picked by an index fixed at construction. The callback
 * casts the held activity to the base class for that index. Only while that activity's injected
 * flag is false does it set the flag and look up the generated component, cast to that activity's
 * injector type. No injection method is then called on the component, so the lookup and cast are
 * all the work done. Because the flag is set first, later callbacks on the same activity do
 * nothing.
 */
package app.ugc.web;

import ai.cyvevia.video.album.AlbumActivity_GeneratedInjector;
import ai.cyvevia.video.album.Hilt_AlbumActivity;
import ai.cyvevia.video.album.Hilt_ResourcePickerActivity;
import ai.cyvevia.video.album.ResourcePickerActivity_GeneratedInjector;
import ai.cyvevia.video.playground.common.Hilt_PlaygroundCommonActivity;
import ai.cyvevia.video.playground.common.PlaygroundCommonActivity_GeneratedInjector;
import ai.cyvevia.video.playground.particle.Hilt_ParticleActivity;
import ai.cyvevia.video.playground.particle.ParticleActivity_GeneratedInjector;
import ai.cyvevia.video.qrscan.Hilt_QrScanActivity;
import ai.cyvevia.video.qrscan.QrScanActivity_GeneratedInjector;
import ai.cyvevia.video.shareresults.Hilt_ShareProjectResultActivity;
import ai.cyvevia.video.shareresults.ShareProjectResultActivity_GeneratedInjector;
import ai.cyvevia.video.vip.Hilt_VipPurchaseActivity;
import ai.cyvevia.video.vip.VipPurchaseActivity_GeneratedInjector;
import ai.cyvevia.video.vip.state.Hilt_VipStateActivity;
import ai.cyvevia.video.vip.state.VipStateActivity_GeneratedInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Marks a Hilt activity as injected once its context is available. The generated
 * components have no members to inject into these activities, so only the
 * component lookup remains.
 */
public final class HiltActivityInjector implements OnContextAvailableListener {

    /**
     * Selects the branch in onContextAvailable: 0 through 6 each name one activity type, and any
     * other value, negative ones included, falls to the default branch for
     * Hilt_VipPurchaseActivity.
     */
    public final int index;

    /**
     * Must be an instance of the base class that index selects; a mismatch shows up only when the
     * callback runs, as a ClassCastException from the cast.
     */
    public final AppCompatActivity activity;

    /**
     * Stores both values without checking them, so keeping activity and index consistent is up to
     * the caller.
     */
    public HiltActivityInjector(AppCompatActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        switch (index) {
            case 0:
                Hilt_PlaygroundCommonActivity hiltActivity = (Hilt_PlaygroundCommonActivity) activity;
                // The flag check makes the lookup happen once per activity instance, even if the
                // listener is invoked more than once.
                if (!hiltActivity.injected) {
                    // Set before the component lookup, so a failure in the lookup or the cast
                    // still leaves the activity marked as injected.
                    hiltActivity.injected = true;
                    // The cast throws ClassCastException when the component does not implement
                    // this activity's injector interface.
                    PlaygroundCommonActivity_GeneratedInjector injector =
                            (PlaygroundCommonActivity_GeneratedInjector) hiltActivity.generatedComponent();
                }
                break;

            case 1:
                Hilt_ParticleActivity hiltActivity1 = (Hilt_ParticleActivity) activity;
                if (!hiltActivity1.injected) {
                    hiltActivity1.injected = true;
                    ParticleActivity_GeneratedInjector injector =
                            (ParticleActivity_GeneratedInjector) hiltActivity1.generatedComponent();
                }
                break;

            case 2:
                Hilt_AlbumActivity hiltActivity2 = (Hilt_AlbumActivity) activity;
                if (!hiltActivity2.injected) {
                    hiltActivity2.injected = true;
                    AlbumActivity_GeneratedInjector injector =
                            (AlbumActivity_GeneratedInjector) hiltActivity2.generatedComponent();
                }
                break;

            case 3:
                Hilt_ResourcePickerActivity hiltActivity3 = (Hilt_ResourcePickerActivity) activity;
                if (!hiltActivity3.injected) {
                    hiltActivity3.injected = true;
                    ResourcePickerActivity_GeneratedInjector injector =
                            (ResourcePickerActivity_GeneratedInjector) hiltActivity3.generatedComponent();
                }
                break;

            case 4:
                Hilt_ShareProjectResultActivity hiltActivity4 = (Hilt_ShareProjectResultActivity) activity;
                if (!hiltActivity4.injected) {
                    hiltActivity4.injected = true;
                    ShareProjectResultActivity_GeneratedInjector injector =
                            (ShareProjectResultActivity_GeneratedInjector) hiltActivity4.generatedComponent();
                }
                break;

            case 5:
                Hilt_VipStateActivity hiltActivity5 = (Hilt_VipStateActivity) activity;
                if (!hiltActivity5.injected) {
                    hiltActivity5.injected = true;
                    VipStateActivity_GeneratedInjector injector =
                            (VipStateActivity_GeneratedInjector) hiltActivity5.generatedComponent();
                }
                break;

            case 6:
                Hilt_QrScanActivity hiltActivity6 = (Hilt_QrScanActivity) activity;
                if (!hiltActivity6.injected) {
                    hiltActivity6.injected = true;
                    QrScanActivity_GeneratedInjector injector =
                            (QrScanActivity_GeneratedInjector) hiltActivity6.generatedComponent();
                }
                break;

            default:
                // Reached for every index outside 0 to 6, so a wrong index ends here as a
                // ClassCastException unless the activity really is this type.
                Hilt_VipPurchaseActivity hiltActivity7 = (Hilt_VipPurchaseActivity) activity;
                if (!hiltActivity7.injected) {
                    hiltActivity7.injected = true;
                    VipPurchaseActivity_GeneratedInjector injector =
                            (VipPurchaseActivity_GeneratedInjector) hiltActivity7.generatedComponent();
                }
                break;
        }
    }
}
