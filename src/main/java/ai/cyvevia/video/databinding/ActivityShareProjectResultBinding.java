/*
 * Binds the share-result page's layout to typed fields. inflate builds the tree from
 * activity_share_project_result and hands its root to bind. bind finds five required children and
 * throws if any is absent. bind fills the author, closeBt and operate fields with the same objects
 * as tvTip, ivClose and rvOperate, so code using either set of names reaches the same views. Every
 * field is final and set once in a constructor, so the binding keeps no other state.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import ai.cyvevia.video.shareresults.view.SimpleCodeCardView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class ActivityShareProjectResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView author;

    @NonNull
    public final ImageView closeBt;

    @NonNull
    public final RecyclerView operate;

    @NonNull
    public final SimpleCodeCardView simpleCodeView;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final RecyclerView rvOperate;

    @NonNull
    public final View ivClose;

    @NonNull
    public final View popupView;

    /**
     * Stores each reference as given. The alias pairs are the same objects only when the caller
     * passes them that way, as bind does.
     */
    public ActivityShareProjectResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author, @NonNull ImageView closeBt, @NonNull RecyclerView operate, @NonNull SimpleCodeCardView simpleCodeView, @NonNull TextView tvTip, @NonNull RecyclerView rvOperate, @NonNull View ivClose, @NonNull View popupView) {
        this.rootView = rootView;
        this.author = author;
        this.closeBt = closeBt;
        this.operate = operate;
        this.simpleCodeView = simpleCodeView;
        this.tvTip = tvTip;
        this.rvOperate = rvOperate;
        this.ivClose = ivClose;
        this.popupView = popupView;
    }

    /**
     * Fills the four later fields by calling findViewById on rootView itself. That call also
     * matches the root's own ID, which the child-only lookups in bind do not.
     */
    public ActivityShareProjectResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author, @NonNull ImageView closeBt, @NonNull RecyclerView operate, @NonNull SimpleCodeCardView simpleCodeView) {
        this(rootView, author, closeBt, operate, simpleCodeView, rootView.findViewById(R.id.tvTip), rootView.findViewById(R.id.rvOperate), rootView.findViewById(R.id.ivClose), rootView.findViewById(R.id.popupView));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareProjectResultBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no container shapes the root's layout params and the tree is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareProjectResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This call always passes false, so parent only supplies layout params for the root.
        // Attaching happens in the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_share_project_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The page's views: the tip, the operations row, the close button, the popped-up card. The
     * names of the page's other generation are the same views (author is the tip, closeBt the
     * close button, operate the operations row).
     */
    @NonNull
    public static ActivityShareProjectResultBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it names the first view not found. The
        // lookups run in the order simple_code_view, tvTip, rvOperate, ivClose, popupView.
        int id;
        missingId: {
            id = R.id.simple_code_view;
            SimpleCodeCardView simpleCodeView = ViewBindings.findChildViewById(rootView, id);
            if (simpleCodeView == null) {
                break missingId;
            }
            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }
            id = R.id.rvOperate;
            RecyclerView rvOperate = ViewBindings.findChildViewById(rootView, id);
            if (rvOperate == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.popupView;
            View popupView = ViewBindings.findChildViewById(rootView, id);
            if (popupView == null) {
                break missingId;
            }
            // Passes tvTip, ivClose and rvOperate twice: once into the author, closeBt and operate
            // slots and once into their own. The cast throws ClassCastException if the root is not
            // a ConstraintLayout.
            return new ActivityShareProjectResultBinding((ConstraintLayout) rootView, tvTip, ivClose, rvOperate, simpleCodeView, tvTip, rvOperate, ivClose, popupView);
        }
        // For example, with no rvOperate in the layout, the two earlier lookups succeed and id is
        // R.id.rvOperate. The message then ends with that ID's full resource name, of the form
        // package:id/rvOperate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
