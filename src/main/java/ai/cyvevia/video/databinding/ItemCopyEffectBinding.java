/*
 * Binds the item_copy_effect row: the effect's icon, a VIP badge image, its name text and a check
 * box. A row comes from inflate or from bind on an existing root, and the check box is exposed
 * under two field names that refer to one object.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ItemCopyEffectBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imgEffectIcon;
    @NonNull
    public final ImageView imgVipIcon;
    @NonNull
    public final TextView tvEffectName;
    @NonNull
    public final CheckBox effectCheck;

    /** The effect's check box, under the name the click listener uses. */
    public final CheckBox checkBox;

    public ItemCopyEffectBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgEffectIcon,
            @NonNull ImageView imgVipIcon, @NonNull TextView tvEffectName, @NonNull CheckBox effectCheck) {
        this.rootView = rootView;
        this.imgEffectIcon = imgEffectIcon;
        this.imgVipIcon = imgVipIcon;
        this.tvEffectName = tvEffectName;
        this.effectCheck = effectCheck;
        // checkBox and effectCheck hold the same CheckBox, so a listener or checked state set
        // through either field is seen through the other.
        this.checkBox = effectCheck;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCopyEffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCopyEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_copy_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCopyEffectBinding bind(@NonNull View rootView) {
        // Despite the @NonNull contract, a null root is rejected here with a NullPointerException
        // whose message is rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Each child is fetched with findViewById on the root and cast without a null test, so
        // unlike the other bindings this one raises no missing-view error of its own.
        return new ItemCopyEffectBinding((FrameLayout) rootView,
                (ImageView) rootView.findViewById(R.id.imgEffectIcon),
                (ImageView) rootView.findViewById(R.id.imgVipIcon),
                (TextView) rootView.findViewById(R.id.tvEffectName),
                (CheckBox) rootView.findViewById(R.id.effectCheck));
    }
}
