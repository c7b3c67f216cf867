package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogRedeemCodeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final View inputBgView;

    @NonNull
    public final AppCompatEditText redeemCodeInput;

    @NonNull
    public final TextView tvFreeExportRedeem;

    @NonNull
    public final AppCompatTextView tvRedeem;

    @NonNull
    public final TextView tvVipRedeem;

    @NonNull
    public final AppCompatEditText etCode;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatTextView tvConfirm;

    @NonNull
    public final AppCompatTextView tvError;

    @NonNull
    public final AppCompatTextView tvPaste;

    @NonNull
    public final AppCompatTextView tvSend;

    public DialogRedeemCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull View inputBgView, @NonNull AppCompatEditText redeemCodeInput, @NonNull TextView tvFreeExportRedeem, @NonNull AppCompatTextView tvRedeem, @NonNull TextView tvVipRedeem) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.inputBgView = inputBgView;
        this.redeemCodeInput = redeemCodeInput;
        this.tvFreeExportRedeem = tvFreeExportRedeem;
        this.tvRedeem = tvRedeem;
        this.tvVipRedeem = tvVipRedeem;
        this.etCode = rootView.findViewById(R.id.etCode);
        this.ivClose = rootView.findViewById(R.id.ivClose);
        this.tvConfirm = rootView.findViewById(R.id.tvConfirm);
        this.tvError = rootView.findViewById(R.id.tvError);
        this.tvPaste = rootView.findViewById(R.id.tvPaste);
        this.tvSend = rootView.findViewById(R.id.tvSend);
    }

    /** The confirm button as MultiTextWatcher names it. */
    @NonNull
    public AppCompatTextView getConfirmButton() {
        return tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRedeemCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_redeem_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRedeemCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.inputBgView;
            View inputBgView = ViewBindings.findChildViewById(rootView, id);
            if (inputBgView == null) {
                break missingId;
            }
            id = R.id.redeemCodeInput;
            AppCompatEditText redeemCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (redeemCodeInput == null) {
                break missingId;
            }
            id = R.id.tvFreeExportRedeem;
            TextView tvFreeExportRedeem = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeExportRedeem == null) {
                break missingId;
            }
            id = R.id.tvRedeem;
            AppCompatTextView tvRedeem = ViewBindings.findChildViewById(rootView, id);
            if (tvRedeem == null) {
                break missingId;
            }
            id = R.id.tvVipRedeem;
            TextView tvVipRedeem = ViewBindings.findChildViewById(rootView, id);
            if (tvVipRedeem == null) {
                break missingId;
            }
            return new DialogRedeemCodeBinding((ConstraintLayout) rootView, closeButton, inputBgView, redeemCodeInput, tvFreeExportRedeem, tvRedeem, tvVipRedeem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
