/*
 * Adapter for BLTabLayout's tabs that builds each item in code as a 40dp-tall FrameLayout wrapping
 * one centred 14sp text view. Binding sets the title and styles the selected tab bold and
 * near-black, and the others normal in the secondary label colour. It then routes clicks on the
 * item to the Interaction passed in.
 */
package ai.cyvevia.video.editor.view.tablayout

import ai.cyvevia.video.R
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils
import h2.TabInfoDiffCallback
import app.cyvevia.action.ColorPalette

internal class BLTabListAdapter(
    private val interaction: Interaction? = null
): ListAdapter<ITabInfo, RecyclerView.ViewHolder>(TabInfoDiffCallback()) {

    inner class BLTabVH(
        itemView: FrameLayout,
        val interaction: Interaction?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Finds the text view by the id assigned in onCreateViewHolder; the inner-class access
         * works because the adapter is fully built before any holder is created.
         */
        val textView: AppCompatTextView = itemView.findViewById(tabTextViewId)
    }

    private val tabTextViewId = R.id.tab_text_view

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val root = FrameLayout(parent.context).also {
            val tabTextView = AppCompatTextView(parent.context).also { tv ->
                tv.id = tabTextViewId
                tv.textSize = 14f
                tv.gravity = Gravity.CENTER
                tv.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            it.addView(tabTextView)

            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ContextUtils.dpToPx(40)
            )
        }

        return BLTabVH(root, interaction)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates BLTabVH, so this cast holds.
        holder as BLTabVH

        val model = getItem(position) as ITabInfo

        holder.textView.text = model.title

        // Both branches set colour and typeface, since recycled views keep the previous tab's
        // styling.
        if (model.isSelected) {
            holder.textView.setTextColor(ColorPalette.getNearBlack(ColorPalette.instance))
            holder.textView.setTypeface(null, Typeface.BOLD)
        } else {
            holder.textView.setTextColor(ColorResolver.resolveColor(UiWidgetR.color.label_secondary))
            holder.textView.setTypeface(null, Typeface.NORMAL)
        }

        // Set again on each bind so the click reports the model currently bound to this holder.
        holder.itemView.setOnClickListener {
            holder.interaction?.onTabClicked(model)
        }
    }

    fun interface Interaction {
        fun onTabClicked(tabInfo: ITabInfo)
    }
}
