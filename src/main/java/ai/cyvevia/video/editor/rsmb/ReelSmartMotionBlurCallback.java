/*
 * Kotlin function object whose invoke runs the fragment action picked by $caseIndex: 0 clicks the
 * confirm button, 1 and 3 cancel the view model's export, 2 calls launchWork, 4 returns the
 * RsmbVideoInfo from the fragment arguments, and any other index hides the output loading view.
 * Every branch except 4 returns UnitValue.INSTANCE.
 */
package ai.cyvevia.video.editor.rsmb;

import ai.cyvevia.video.editor.BasePlayerViewModel;
import ai.cyvevia.video.editor.rsmb.model.RsmbVideoInfo;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import compat.VersionUtils;
import app.cyvevia.action.IntentExtras;
import app.common.UnitValue;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

// Runs one of several fragment actions, chosen by the case index given at construction.
public final class ReelSmartMotionBlurCallback implements Function0 {
    /**
     * Fixed at construction, so a given instance always takes the same branch.
     */
    public final int $caseIndex;
    public final ReelSmartMotionBlurFragment fragment;

    @Override
    public final Object invoke() {
        Parcelable parcelable;
        switch (this.$caseIndex) {
            case 0:
                KProperty[] kPropertyArr = ReelSmartMotionBlurFragment.properties;
                this.fragment.getRsmbBinding().confirmButton.performClick();
                return UnitValue.INSTANCE;
            case 1:
                KProperty[] kPropertyArr2 = ReelSmartMotionBlurFragment.properties;
                BasePlayerViewModel viewModel = this.fragment.getViewModel();
                // The view model's isPlaying and exporter are internal to Kotlin (isPlaying is read
                // nowhere); cancelExport cancels the exporter.
                viewModel.cancelExport();
                return UnitValue.INSTANCE;
            case 2:
                KProperty[] kPropertyArr3 = ReelSmartMotionBlurFragment.properties;
                this.fragment.launchWork();
                return UnitValue.INSTANCE;
            case 3:
                KProperty[] kPropertyArr4 = ReelSmartMotionBlurFragment.properties;
                this.fragment.getViewModel().cancelExport();
                return UnitValue.INSTANCE;
            case 4:
                KProperty[] kPropertyArr5 = ReelSmartMotionBlurFragment.properties;
                // Absent arguments, absent info and info of another type all end in the
                // IllegalArgumentException below.
                Bundle arguments = this.fragment.getArguments();
                if (arguments != null) {
                    // The VersionUtils check selects the typed IntentExtras reader; the other
                    // branch reads the raw parcelable under the reel_smart_motion_blur_video_info
                    // key.
                    if (VersionUtils.isAndroid13OrLater(arguments)) {
                        parcelable = (Parcelable) IntentExtras.getReelSmartMotionBlurVideoInfo(arguments);
                    } else {
                        Parcelable parcelable2 = arguments.getParcelable("reel_smart_motion_blur_video_info");
                        // A parcelable of any other class counts as missing.
                        if (!(parcelable2 instanceof RsmbVideoInfo)) {
                            parcelable2 = null;
                        }
                        parcelable = (RsmbVideoInfo) parcelable2;
                    }
                    RsmbVideoInfo rsmbVideoInfo = (RsmbVideoInfo) parcelable;
                    if (rsmbVideoInfo != null) {
                        return rsmbVideoInfo;
                    }
                }
                throw new IllegalArgumentException("videoInfo is null");
            // Handles every index outside 0 to 4, such as 5 or -1.
            default:
                KProperty[] kPropertyArr6 = ReelSmartMotionBlurFragment.properties;
                this.fragment.getRsmbBinding().outputLoadingView.setVisibility(View.GONE);
                return UnitValue.INSTANCE;
        }
    }

    public ReelSmartMotionBlurCallback(ReelSmartMotionBlurFragment reelSmartMotionBlurFragment, int i) {
        this.$caseIndex = i;
        this.fragment = reelSmartMotionBlurFragment;
    }
}
