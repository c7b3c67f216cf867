/*
 * Gives typed access to the notice screen's views. bind requires three views: the feedback
 * container, the close icon and the notice list. It throws, naming the first one it cannot find,
 * and calls the constructor only after all three are found. The constructor then looks up
 * backButton, closeButton and recyclerView from the root itself. Those three are filled the same
 * way whether the binding comes from bind or from a direct constructor call.
 */
package ai.cyvevia.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.R;

public final class FragmentNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout feedbackContainer;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView noticeList;

    @NonNull
    public final View backButton;

    @NonNull
    public final FrameLayout closeButton;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout feedbackContainer, @NonNull ImageView ivClose, @NonNull RecyclerView noticeList) {
        this.rootView = rootView;
        this.feedbackContainer = feedbackContainer;
        this.ivClose = ivClose;
        this.noticeList = noticeList;
        // bind does not check these three views. Each field stores whatever findViewById returns
        // for its id under the root.
        this.backButton = rootView.findViewById(R.id.backButton);
        this.closeButton = rootView.findViewById(R.id.closeButton);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params at this step. Attaching happens through
        // addView, and that requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNoticeBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block works as a jump. A break skips the return and falls through to the
        // throw, with id still set to the view that was not found.
        missingId: {
            id = R.id.feedback_container;
            FrameLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
            if (feedbackContainer == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.notice_list;
            RecyclerView noticeList = ViewBindings.findChildViewById(rootView, id);
            if (noticeList == null) {
                break missingId;
            }
            // The cast needs the layout root to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new FragmentNoticeBinding((ConstraintLayout) rootView, feedbackContainer, ivClose, noticeList);
        }
        // The resource name turns the integer id into readable package:type/name text for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
