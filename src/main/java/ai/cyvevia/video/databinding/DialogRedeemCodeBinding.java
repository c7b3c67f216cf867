/*
 * Gives typed access to the redeem code layout in two shapes, chosen by which constructor runs.
 * bind, and through it both inflate methods, looks up six views and calls the constructor that
 * takes them. That constructor leaves closeButton, inputBgView, redeemCodeInput,
 * tvFreeExportRedeem, tvRedeem and tvVipRedeem null. The other public constructor stores those six
 * views as given and fills the six remaining fields with findViewById on the root. Callers
 * therefore null-check the @Nullable fields before use.
 */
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

/**
 * The redeem code dialog's views (dialog_redeem_code): close, the code field, paste and send, the
 * error line and confirm, which RedeemCodeDialog binds. DialogRedeemCodeBinder's form (closeButton,
 * redeemCodeInput, the two type labels) is another version's dialog, which this layout has not.
 */
public final class DialogRedeemCodeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @Nullable
    public final ImageView closeButton;

    @Nullable
    public final View inputBgView;

    @Nullable
    public final AppCompatEditText redeemCodeInput;

    @Nullable
    public final TextView tvFreeExportRedeem;

    @Nullable
    public final AppCompatTextView tvRedeem;

    @Nullable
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

    /**
     * Not chosen by bind: bind's fourth argument is an AppCompatTextView, which cannot fill
     * redeemCodeInput, so its call resolves to the constructor below.
     */
    public DialogRedeemCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull View inputBgView, @NonNull AppCompatEditText redeemCodeInput, @NonNull TextView tvFreeExportRedeem, @NonNull AppCompatTextView tvRedeem, @NonNull TextView tvVipRedeem) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.inputBgView = inputBgView;
        this.redeemCodeInput = redeemCodeInput;
        this.tvFreeExportRedeem = tvFreeExportRedeem;
        this.tvRedeem = tvRedeem;
        this.tvVipRedeem = tvVipRedeem;
        // Unlike the lookups in bind, findViewById checks the root itself as well as its
        // descendants, and the results are not checked for null here.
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

    /**
     * The constructor bind uses; the six optional fields are set to null explicitly because every
     * final field must be assigned in each constructor.
     */
    public DialogRedeemCodeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatEditText etCode, @NonNull AppCompatTextView tvPaste, @NonNull AppCompatTextView tvSend, @NonNull AppCompatTextView tvError, @NonNull AppCompatTextView tvConfirm) {
        this.rootView = rootView;
        this.closeButton = null;
        this.inputBgView = null;
        this.redeemCodeInput = null;
        this.tvFreeExportRedeem = null;
        this.tvRedeem = null;
        this.tvVipRedeem = null;
        // These six fields come straight from the arguments, so they are exactly the views bind
        // found.
        this.ivClose = ivClose;
        this.etCode = etCode;
        this.tvPaste = tvPaste;
        this.tvSend = tvSend;
        this.tvError = tvError;
        this.tvConfirm = tvConfirm;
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
        // Inflated unattached so that the layout root is returned; it is added to parent only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_redeem_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRedeemCodeBinding bind(@NonNull View rootView) {
        int id;
        // Order is ivClose, etCode, tvPaste, tvSend, tvError, tvConfirm; the first absent one is
        // named in the exception and later ones are not searched.
        missingId: {
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.etCode;
            // A view with this id that is not an AppCompatEditText fails with ClassCastException
            // on assignment rather than with the missing-view message.
            AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }
            id = R.id.tvPaste;
            AppCompatTextView tvPaste = ViewBindings.findChildViewById(rootView, id);
            if (tvPaste == null) {
                break missingId;
            }
            id = R.id.tvSend;
            AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }
            id = R.id.tvError;
            AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }
            id = R.id.tvConfirm;
            AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for this cast to succeed.
            return new DialogRedeemCodeBinding((ConstraintLayout) rootView, ivClose, etCode, tvPaste, tvSend, tvError, tvConfirm);
        }
        // Turns the failed id into its package:type/entry resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
