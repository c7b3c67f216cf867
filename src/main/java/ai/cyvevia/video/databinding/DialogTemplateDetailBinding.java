/*
 * Wraps the views of dialog_template_detail, under a ConstraintLayout root. bind first checks
 * thirteen ids in a fixed order and throws, naming the first absent one. It then fetches the cover
 * mask and the player view and passes them, with the root, to the constructor. The constructor
 * looks up eleven further views itself with findViewById on the root. Both inflate overloads build
 * the tree and route it through bind.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ai.cyvevia.video.template.dialog.detail.widget.ApplyButton;
import ai.cyvevia.video.template.dialog.detail.widget.CoverGradientMask;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renbenix.cyvevia.uiwidgetModule.MarqueeTextView;
import com.renbenix.cyvevia.uiwidgetModule.player.CyveviaPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class DialogTemplateDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnSave;

    @NonNull
    public final ImageView closeBt;

    @NonNull
    public final View coverBackground;

    @NonNull
    public final CoverGradientMask coverMask;

    @NonNull
    public final AppCompatImageView iconPlay;

    @NonNull
    public final CyveviaPlayerView playerView;

    @NonNull
    public final ImageView projectCover;

    @NonNull
    public final MarqueeTextView projectNameAndAuthor;

    @NonNull
    public final TextView projectParameter;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final TextView tvApply;

    @NonNull
    public final ApplyButton useNowBtn;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final View applyButton;

    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final AppCompatImageView coverLayout;

    @NonNull
    public final AppCompatTextView infoText;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final View playerMask;

    @NonNull
    public final FrameLayout previewLayout;

    @NonNull
    public final View saveButton;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The parameters are stored as given. The eleven fields after them are not parameters; they
     * are found under rootView, so they are looked up however the object is built.
     */
    public DialogTemplateDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnSave, @NonNull ImageView closeBt, @NonNull View coverBackground, @NonNull CoverGradientMask coverMask, @NonNull AppCompatImageView iconPlay, @NonNull CyveviaPlayerView playerView, @NonNull ImageView projectCover, @NonNull MarqueeTextView projectNameAndAuthor, @NonNull TextView projectParameter, @NonNull TextView title, @NonNull LinearLayout titleContainer, @NonNull TextView tvApply, @NonNull ApplyButton useNowBtn) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.closeBt = closeBt;
        this.coverBackground = coverBackground;
        this.coverMask = coverMask;
        this.iconPlay = iconPlay;
        this.playerView = playerView;
        this.projectCover = projectCover;
        this.projectNameAndAuthor = projectNameAndAuthor;
        this.projectParameter = projectParameter;
        this.title = title;
        this.titleContainer = titleContainer;
        this.tvApply = tvApply;
        this.useNowBtn = useNowBtn;
        // findViewById searches the root and its descendants and returns null when no view has the
        // id. Each of these eleven ids is in bind's required list, so an object built through bind
        // finds a view for every one.
        this.actionText = rootView.findViewById(R.id.actionText);
        this.applyButton = rootView.findViewById(R.id.applyButton);
        this.closeButton = rootView.findViewById(R.id.closeButton);
        this.coverImage = rootView.findViewById(R.id.coverImage);
        this.coverLayout = rootView.findViewById(R.id.coverLayout);
        this.infoText = rootView.findViewById(R.id.infoText);
        this.nameText = rootView.findViewById(R.id.nameText);
        this.playerMask = rootView.findViewById(R.id.playerMask);
        this.previewLayout = rootView.findViewById(R.id.previewLayout);
        this.saveButton = rootView.findViewById(R.id.saveButton);
        this.titleText = rootView.findViewById(R.id.titleText);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes from the XML get no layout params
        // until the root is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTemplateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflating, so bind gets the layout root rather than the
        // parent. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_template_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The detail dialog's views: its title and close button, the preview (cover or video with their
     * masks), the name and info lines and the apply/save buttons with their label. The other fields
     * name views of the binder's layout (TemplateDetailBinder), which this dialog does not hold.
     */
    @NonNull
    public static DialogTemplateDetailBinding bind(@NonNull View rootView) {
        // The array order decides which id is reported when several views are absent. With
        // previewLayout and nameText both missing, the loop throws at the third entry, and the
        // message carries previewLayout's full resource name.
        int[] required = {R.id.titleText, R.id.closeButton, R.id.previewLayout, R.id.coverLayout, R.id.coverImage, R.id.cover_mask,
                R.id.player_view, R.id.playerMask, R.id.nameText, R.id.infoText, R.id.applyButton, R.id.saveButton, R.id.actionText};
        for (int id : required) {
            // findChildViewById searches below the root through its children, so a match on the
            // root's own id does not count as present.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        }
        // These two views are fetched again because the check loop kept no references. The generic
        // result is assigned to CoverGradientMask and CyveviaPlayerView, so a view of another
        // class under either id throws ClassCastException.
        CoverGradientMask coverMask = ViewBindings.findChildViewById(rootView, R.id.cover_mask);
        CyveviaPlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);
        // The root must be a ConstraintLayout for this cast. The other checked views reach the
        // object through the constructor's own findViewById calls, not through these arguments.
        return new DialogTemplateDetailBinding((ConstraintLayout) rootView, null, null, null, coverMask, null, playerView, null, null, null, null, null, null, null);
    }
}
