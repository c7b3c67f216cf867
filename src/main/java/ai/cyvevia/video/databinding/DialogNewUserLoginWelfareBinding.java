/*
 * Binds dialog_new_user_login_welfare: bind requires three child views, confirmBt, ivClose and
 * tvBottomDesc, under a ConstraintLayout root. The constructor also exposes each of them under a
 * second field name. Both names of a pair refer to the same view object, so a listener or text set
 * through one name is seen through the other.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogNewUserLoginWelfareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CyveviaButton confirmBt;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final TextView tvBottomDesc;

    /** The dialog's close, primary and secondary buttons, under the names NewUserLoginWelfareDialog reads. */
    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * The same object as confirmBt.
     */
    @NonNull
    public final CyveviaButton primaryButton;

    /**
     * The same object as tvBottomDesc, typed as a TextView even though it is named as a button.
     */
    @NonNull
    public final TextView secondaryButton;

    /**
     * Public, and nothing here checks the arguments; a null passed in ends up in both the original
     * field and its alias.
     */
    public DialogNewUserLoginWelfareBinding(@NonNull ConstraintLayout rootView, @NonNull CyveviaButton confirmBt, @NonNull AppCompatImageView ivClose, @NonNull TextView tvBottomDesc) {
        this.rootView = rootView;
        this.confirmBt = confirmBt;
        this.ivClose = ivClose;
        this.tvBottomDesc = tvBottomDesc;
        // The aliases are copied from the parameters rather than looked up again, so they always
        // match ivClose, confirmBt and tvBottomDesc.
        this.closeButton = ivClose;
        this.primaryButton = confirmBt;
        this.secondaryButton = tvBottomDesc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewUserLoginWelfareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewUserLoginWelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that this method returns the layout root; it is added to parent
        // afterwards only if asked, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_new_user_login_welfare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewUserLoginWelfareBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is confirmBt, ivClose, tvBottomDesc; when more than one is absent, the
        // exception names the first missing one in that order.
        missingId: {
            id = R.id.confirmBt;
            CyveviaButton confirmBt = ViewBindings.findChildViewById(rootView, id);
            if (confirmBt == null) {
                break missingId;
            }
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.tvBottomDesc;
            TextView tvBottomDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomDesc == null) {
                break missingId;
            }
            // The cast requires a ConstraintLayout root, otherwise ClassCastException.
            return new DialogNewUserLoginWelfareBinding((ConstraintLayout) rootView, confirmBt, ivClose, tvBottomDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
