/*
 * Shows preset items in a RecyclerView, one cell per PresetItemUIData, binding name, thumbnail,
 * badges and selection overlays from each item. submit and refreshData replace the items list and
 * push a DiffUtil result to the adapter. onBindViewHolder reads items by position, so positions
 * stay in step with notifications only when items changes through refreshData. Each bind reports
 * the row to itemBindListener, and binding the last row calls loadMoreCallback. Holders are built
 * from child views looked up by id, and each holder gets click and long-click listeners that hold
 * both the adapter and the holder.
 */
package ai.cyvevia.video.editor.preset.view.presetlist

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemPresetBinding
import ai.cyvevia.video.editor.preset.PresetItemSelectionHandler
import ai.cyvevia.video.editor.preset.PresetPageFragmentProvider
import ai.cyvevia.video.editor.preset.model.NoPresetSelected
import ai.cyvevia.video.editor.preset.model.PresetSelectedState
import ai.cyvevia.video.editor.preset.model.PresetSelectionCleared
import ai.cyvevia.video.editor.preset.model.PresetSelectionPending
import ai.cyvevia.video.editor.preset.view.SVIPLabelView
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.editor.DispatchLambda
import app.ui.ClickDispatcher
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.renbenix.cyvevia.uiwidget.R.color
import com.bumptech.glide.Glide
import app.preset.PresetLongClickListener
import app.editor.timeline.PresetItemUIData

class PresetAdapter :
    RecyclerView.Adapter<PresetAdapter.PresetViewHolder>() {

    var itemClickListener: PresetItemSelectionHandler? = null
    var headerListener: DispatchLambda? = null
    var loadMoreCallback: PresetPageFragmentProvider? = null
    /**
     * Invoked on every bind with the holder's bindingAdapterPosition and the item, before any view
     * in the cell is updated.
     */
    var itemBindListener: PresetItemSelectionHandler? = null
    /**
     * Backs getItemCount and onBindViewHolder, and is replaced as a whole by refreshData.
     */
    internal val items = arrayListOf<PresetItemUIData>()
    /**
     * Gates only the badge for unselected free-limit items; a selected free-limit item shows
     * selectedSvipLabel whatever this is. Setting it does not rebind, so rows already on screen
     * keep their badge until they are bound again.
     */
    var freeLimitEnabled = true

    /**
     * Copies the current rows before replacing them, because the diff needs the old list after
     * items is cleared. Rows match by id, and a matched row is rebound only when the whole
     * item is not equal.
     */
    /** The list [presets] shown as the page's presets (PanelStateLambda 1); rows of other types are not presets. */
    fun submit(presets: List<*>) = refreshData(presets.filterIsInstance<PresetItemUIData>())

    fun refreshData(newList: List<PresetItemUIData>) {
        val old = items.toList()
        items.clear()
        items.addAll(newList)
        // detectMoves is false, so a reordered row is reported as a removal plus an insertion
        // rather than a move. The diff is computed synchronously on the calling thread, which then
        // dispatches the adapter notifications.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size

            override fun getNewListSize() = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition].id == newList[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == newList[newItemPosition]
            }
        }, false).dispatchUpdatesTo(this)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        // Binding the last item requests more data
        if (position == items.lastIndex) {
            // This fires on every bind of the last position, including a rebind caused by a
            // content change, so the callback can run more than once for the same list.
            loadMoreCallback?.invoke()
        }
        val item = items[position]
        holder.binding.apply {
            val freeLimit = item.isFreeLimit
            itemBindListener?.invoke(holder.bindingAdapterPosition, item)
            presetName.text = item.name

            // The same ColorDrawable serves as both the placeholder and the error image, so a
            // thumbnail that fails to load looks the same as one still loading.
            val placeholder = ColorDrawable(
                ContextCompat.getColor(root.context, color.trans_10)
            )
            val imageTarget = Glide.with(icon).load(item.imageUrl)
                .placeholder(placeholder).error(placeholder).into(icon)
            // Glide's ViewTarget registers its attach state listener once per target: the
            // request is cleared when the view detaches and restarted when it attaches again.
            imageTarget.clearOnDetach()

            newBadge.isVisible = item.isNew

            // A state that matches none of the four checks leaves every flag false: the frame
            // count shows, no overlay shows, and the name stays normal weight.
            val selectedState = item.selectedState
            val selected = selectedState is PresetSelectedState.Selected
            val cleared = selectedState is PresetSelectionCleared
            val noSelection = selectedState is NoPresetSelected
            val loading = selectedState is PresetSelectionPending
            // For example, with minFrameCount 12: a selected free-limit item hides "12F" and shows
            // selectedSvipLabel. The same item unselected shows "12F", plus svipLabel when
            // freeLimitEnabled is true.
            if (selected && freeLimit) {
                frameCount.isVisible = false
                selectedSvipLabel.isVisible = true
            } else {
                frameCount.text = "${item.minFrameCount}F"
                frameCount.isVisible = true
                selectedSvipLabel.isVisible = false
            }
            svipLabel.isVisible = freeLimit && freeLimitEnabled && !selected
            // The background is chosen by free-limit status, but the view is visible only while
            // the state is PresetSelectionPending, so this outline shows during loading and not
            // once the item is Selected.
            presetSelected.setBackgroundResource(
                if (freeLimit) {
                    R.drawable.bg_free_limit_preset_selected
                } else {
                    R.drawable.bg_preset_selected
                }
            )
            presetSelected.isVisible = loading
            // MARQUEE scrolls only while the TextView is selected, so ellipsize and isSelected
            // come from the same flag. An unselected name gets no ellipsis and is cut off at the
            // view edge.
            presetName.ellipsize =
                if (selected) {
                    TextUtils.TruncateAt.MARQUEE
                } else {
                    null
                }
            presetName.isSelected = selected
            presetName.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            // One mask covers both the cleared and the no-selection states. Cleared adds the
            // Lottie loading view and no-selection adds the retry icon.
            stateMask.isVisible = cleared || noSelection
            lvLoading.isVisible = cleared
            ivRetry.isVisible = noSelection
            presetDisabled.isVisible = !item.enabled
        }
    }

    /**
     * Inner so its listeners can receive this@PresetAdapter. The listeners are set once per
     * holder, not on each bind, and they get the holder rather than an item.
     */
    inner class PresetViewHolder(val binding: ItemPresetBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(ClickDispatcher(11, this@PresetAdapter, this))
            binding.root.setOnLongClickListener(PresetLongClickListener(this@PresetAdapter, this))
        }
    }

    /**
     * Looks up each child view by id and throws a NullPointerException naming the missing
     * resource, so a layout that lacks one of these views fails on the first inflate. The root
     * view must be a ConstraintLayout for the cast when the binding is built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_preset, parent, false)
        val frameCount = ViewBindings.findChildViewById<TextView>(view, R.id.frame_count)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.frame_count)))
        val icon = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.icon)))
        val ivRetry = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_retry)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.iv_retry)))
        val lvLoading = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lv_loading)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.lv_loading)))
        val newBadge = ViewBindings.findChildViewById<TextView>(view, R.id.new_badge)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.new_badge)))
        val presetDisabled = ViewBindings.findChildViewById<View>(view, R.id.preset_disabled)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.preset_disabled)))
        val presetName = ViewBindings.findChildViewById<TextView>(view, R.id.preset_name)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.preset_name)))
        val presetSelected = ViewBindings.findChildViewById<View>(view, R.id.preset_selected)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.preset_selected)))
        val selectedSvipLabel = ViewBindings.findChildViewById<SVIPLabelView>(view, R.id.selected_svip_label)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.selected_svip_label)))
        val stateMask = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.state_mask)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.state_mask)))
        val svipLabel = ViewBindings.findChildViewById<SVIPLabelView>(view, R.id.svip_label)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.svip_label)))
        val binding = ItemPresetBinding(
            view as ConstraintLayout,
            frameCount, icon, ivRetry, lvLoading, newBadge, presetDisabled, presetName, presetSelected,
            selectedSvipLabel, stateMask, svipLabel
        )
        return PresetViewHolder(binding)
    }
}
