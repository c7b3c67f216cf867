/*
 * Shows title/text notices in a RecyclerView with two row layouts: position 0 gets the main
 * layout, and every later position gets the minor one. Callers fill the public items list
 * directly, and the adapter reads it on each count and bind, so a caller that changes it must
 * notify the adapter itself. onCreateViewHolder inflates the layout for the view type and checks
 * its required children. onBindViewHolder copies the notice title and text into whichever holder
 * type it receives.
 */
package ai.cyvevia.video.home.notice

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemHomeNoticeBinding
import ai.cyvevia.video.databinding.ItemHomeNoticeMinorBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.replace3.TitleTextPair

class NoticeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nothing in this class calls a notify method when this list changes.
     */
    val items = mutableListOf<TitleTextPair>()

    override fun getItemCount(): Int {
        return items.count()
    }

    // The first notice uses the main layout, all others the minor one.
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NoticeViewHolder) {
            items[position].let { notice ->
                holder.binding.title.text = notice.title
                holder.binding.content.text = notice.text
                // The divider line is hidden when the adapter holds one item or fewer and shown
                // otherwise. For example, a single notice shows no line, while two notices show it
                // on the first row. A null bindingAdapter counts as 0 and also hides it.
                holder.binding.line.visibility =
                    if ((holder.bindingAdapter?.itemCount ?: 0) <= 1)
                        View.GONE else View.VISIBLE
            }
        } else if (holder is NoticeMinorViewHolder) {
            items[position].let { notice ->
                holder.binding.title.text = notice.title
                holder.binding.content.text = notice.text
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_notice, parent, false)
            // id is reassigned before each lookup, so when a child is missing the fall-through
            // below reports the first one not found, in the order content, icon, line, title.
            var id = R.id.content
            val content: TextView? = ViewBindings.findChildViewById(view, id)
            if (content != null) {
                id = R.id.icon
                val icon: View? = ViewBindings.findChildViewById(view, id)
                if (icon != null) {
                    id = R.id.line
                    val line: View? = ViewBindings.findChildViewById(view, id)
                    if (line != null) {
                        id = R.id.title
                        val title: TextView? = ViewBindings.findChildViewById(view, id)
                        if (title != null) {
                            return NoticeViewHolder(
                                ItemHomeNoticeBinding(
                                    view as ConstraintLayout, content, icon, line, title
                                )
                            )
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; id then holds that view's ID.
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_notice_minor, parent, false)
            // Same lookup chain as the main layout without the line view: content, icon, then
            // title.
            var id = R.id.content
            val content: TextView? = ViewBindings.findChildViewById(view, id)
            if (content != null) {
                id = R.id.icon
                val icon: View? = ViewBindings.findChildViewById(view, id)
                if (icon != null) {
                    id = R.id.title
                    val title: TextView? = ViewBindings.findChildViewById(view, id)
                    if (title != null) {
                        return NoticeMinorViewHolder(
                            ItemHomeNoticeMinorBinding(
                                view as ConstraintLayout, content, icon, title
                            )
                        )
                    }
                }
            }
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }
}
