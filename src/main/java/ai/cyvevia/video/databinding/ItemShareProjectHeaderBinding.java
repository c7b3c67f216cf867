/*
 * Binds the share-project header under a CoordinatorLayout root: bind requires eight child ids in
 * a fixed order, throws NullPointerException naming the first one missing, and keeps five of the
 * views in fields, while getRoot returns the CoordinatorLayout given to bind as a plain View.
 */
package ai.cyvevia.video.databinding;

import ai.cyvevia.video.R;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemShareProjectHeaderBinding implements ViewBinding {
    public final View rootView;

    public final View adjustBar;

    public final ShapeableImageView coverImage;

    public final TextView descText;

    public final TextView nameText;

    public final TextView titleText;

    public ItemShareProjectHeaderBinding(View rootView, View adjustBar, ShapeableImageView coverImage, TextView descText, TextView nameText, TextView titleText) {
        this.rootView = rootView;
        this.adjustBar = adjustBar;
        this.coverImage = coverImage;
        this.descText = descText;
        this.nameText = nameText;
        this.titleText = titleText;
    }

    public static ItemShareProjectHeaderBinding bind(CoordinatorLayout rootView) {
        int id;
        // Every lookup assigns id first, so falling out of this labeled block leaves id set to the
        // view that was not found, and the lookups after it never run.
        missingId: {
            id = R.id.adjustBar;
            // ViewBindings.findChildViewById searches the views below rootView, not rootView
            // itself.
            View adjustBar = ViewBindings.findChildViewById(rootView, id);
            if (adjustBar != null) {
                id = R.id.ivCover;
                ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
                if (ivCover != null) {
                    // The three Space views are required, so bind throws if any is missing, yet
                    // none is stored in a field.
                    id = R.id.spacer1;
                    Space spacer1 = ViewBindings.findChildViewById(rootView, id);
                    if (spacer1 != null) {
                        id = R.id.spacer2;
                        Space spacer2 = ViewBindings.findChildViewById(rootView, id);
                        if (spacer2 != null) {
                            id = R.id.spacer3;
                            Space spacer3 = ViewBindings.findChildViewById(rootView, id);
                            if (spacer3 != null) {
                                id = R.id.tvDesc;
                                TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
                                if (tvDesc != null) {
                                    id = R.id.tvName;
                                    TextView tvName = ViewBindings.findChildViewById(rootView, id);
                                    if (tvName != null) {
                                        id = R.id.tvTitle;
                                        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            // ivCover fills coverImage, tvDesc fills descText,
                                            // tvName fills nameText and tvTitle fills titleText.
                                            return new ItemShareProjectHeaderBinding(rootView, adjustBar, ivCover, tvDesc, tvName, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with adjustBar, ivCover and spacer1 present but spacer2 absent, id holds
        // R.id.spacer2 here, so the message reports that resource name even though spacer3 and the
        // text views were never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
