/*
 * Binds the juice setting item under a CoordinatorLayout root: bind looks up six child ids in a
 * fixed order, throws on the first one missing, and stores four of the views in fields, while
 * getRoot returns the CoordinatorLayout given to bind, kept as a plain View.
 */
package ai.cyvevia.video.databinding;

import ai.cyvevia.video.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemJuiceSettingBinding implements ViewBinding {
    public final View rootView;

    public final Group juiceGroup;

    public final View juiceNoticeBg;

    public final AppCompatTextView juiceCountText;

    public final AppCompatTextView juiceSettingDescText;

    public ItemJuiceSettingBinding(View rootView, Group juiceGroup, View juiceNoticeBg, AppCompatTextView juiceCountText, AppCompatTextView juiceSettingDescText) {
        this.rootView = rootView;
        this.juiceGroup = juiceGroup;
        this.juiceNoticeBg = juiceNoticeBg;
        this.juiceCountText = juiceCountText;
        this.juiceSettingDescText = juiceSettingDescText;
    }

    public static ItemJuiceSettingBinding bind(CoordinatorLayout rootView) {
        int id;
        // Each step sets id before its lookup, so a null result drops out of the labeled block
        // with id naming the view that was missing; no lookup after the first missing view runs.
        missingId: {
            id = R.id.ivJuiceSetting;
            // ViewBindings.findChildViewById searches below rootView, not rootView itself;
            // ivJuiceSetting and, further down, tvJuiceSetting must exist for bind to succeed, but
            // neither is stored in a field.
            AppCompatImageView ivJuiceSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivJuiceSetting != null) {
                id = R.id.juiceGroup;
                Group juiceGroup = ViewBindings.findChildViewById(rootView, id);
                if (juiceGroup != null) {
                    id = R.id.juiceNoticeBg;
                    View juiceNoticeBg = ViewBindings.findChildViewById(rootView, id);
                    if (juiceNoticeBg != null) {
                        id = R.id.tvJuiceCount;
                        AppCompatTextView tvJuiceCount = ViewBindings.findChildViewById(rootView, id);
                        if (tvJuiceCount != null) {
                            id = R.id.tvJuiceSetting;
                            AppCompatTextView tvJuiceSetting = ViewBindings.findChildViewById(rootView, id);
                            if (tvJuiceSetting != null) {
                                id = R.id.tvJuiceSettingDesc;
                                AppCompatTextView tvJuiceSettingDesc = ViewBindings.findChildViewById(rootView, id);
                                if (tvJuiceSettingDesc != null) {
                                    // tvJuiceCount becomes juiceCountText and tvJuiceSettingDesc
                                    // becomes juiceSettingDescText.
                                    return new ItemJuiceSettingBinding(rootView, juiceGroup, juiceNoticeBg, tvJuiceCount, tvJuiceSettingDesc);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if juiceGroup is found but juiceNoticeBg is not, id still holds
        // R.id.juiceNoticeBg at this point, so the thrown message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
