/*
 * Builds a FragmentNoticeBinding from an already inflated notice layout by looking up each
 * required child view by ID and failing fast when one is absent. The checks run in a fixed order:
 * feedback container, close icon, notice list, then title. The exception therefore names the
 * earliest missing view in that order. BINDER exposes bind as a function reference of type (View)
 * -> FragmentNoticeBinding.
 */
package ai.cyvevia.video.home.notice

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentNoticeBinding
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

object FragmentNoticeBinder {
    val BINDER = FragmentNoticeBinder::bind
    fun bind(rootView: View): FragmentNoticeBinding {
        val id = R.id.feedback_container
        val feedbackContainer: FrameLayout? = ViewBindings.findChildViewById(rootView, id)
        if (feedbackContainer == null) {
            // getResourceName turns the numeric ID into its readable resource name, so the error
            // message names the missing view rather than a number.
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val iv_close: ImageView? = ViewBindings.findChildViewById(rootView, R.id.iv_close)
        if (iv_close == null) {
            val missingId = rootView.resources.getResourceName(R.id.iv_close)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val noticeRecyclerView: RecyclerView? =
            ViewBindings.findChildViewById(rootView, R.id.notice_list)
        if (noticeRecyclerView == null) {
            val missingId =
                rootView.resources.getResourceName(R.id.notice_list)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        // The title view is required by the layout but not kept in the binding.
        val title: TextView? = ViewBindings.findChildViewById(rootView, R.id.title)
        if (title == null) {
            val missingId = rootView.resources.getResourceName(R.id.title)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        // The root is cast to ConstraintLayout, so a root of another type throws
        // ClassCastException here, after all child checks have passed.
        return FragmentNoticeBinding(
            rootView as ConstraintLayout,
            feedbackContainer,
            iv_close,
            noticeRecyclerView
        )
    }
}
