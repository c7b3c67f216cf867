/*
 * Shows the effects applied to a layer as a RecyclerView list with one trailing footer row, and
 * turns row taps and touch gestures into callbacks keyed by each effect's guid. Callers fill
 * items, which backs both the row count and binding; EffectVH binds content rows and FooterVH
 * binds the footer. A touch helper calls onItemDismiss and onItemMove. A dismiss removes the row
 * here and then reports its guid to onRemove. A move only reports the two guids to onMove and
 * leaves items unchanged, so the caller must reorder the list.
 */
package ai.cyvevia.video.editor.effect.adapter

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemUsedEffectBinding
import convert.loadResourceInto
import clicks.setDebouncedClickListener
import app.effects.EffectUI
import com.renbenix.cyvevia.model.resource.EffectResourceType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

class LayerEffectListAdapter(
    val onDelete: ((String?) -> Unit)?,
    val onReorder: ((View, String?) -> Unit)?,
    val onVisibilityChanged: ((View, String?) -> Unit)?,
    val onMove: ((String, String) -> Unit)?,
    val onRemove: ((String) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchAdapter, EffectListAdapter {
    /**
     * Number of extra rows after the content; getItemCount adds them only when items is non-empty.
     */
    val footerCount: Int = 1

    val items = arrayListOf<EffectUI>()

    override fun onItemDismiss(position: Int) {
        // The guid is read before removal so onRemove gets the removed effect's id; a position
        // past the content, such as the footer's, yields null and nothing happens.
        getEffectAt(position)?.guid?.let { guid ->
            if (position in 0..<items.size) {
                items.removeAt(position)
            }
            // Rebinds every row rather than animating a single removal.
            notifyDataSetChanged()
            onRemove?.invoke(guid)
        }
    }

    override fun onItemMove(oldPosition: Int, newPosition: Int) {
        // Both ends must resolve to an effect or onMove is not called; items itself is not
        // reordered here.
        getEffectAt(oldPosition)?.guid?.let { oldGuid ->
            getEffectAt(newPosition)?.guid?.let { newGuid ->
                onMove?.invoke(oldGuid, newGuid)
            }
        }
    }

    override fun getContentCount(): Int = items.size

    fun getEffectAt(position: Int): EffectUI? {
        // Indexes at or past items.size, such as the footer's, return null.
        if (position >= items.size) return null
        return items[position]
    }

    override fun getItemCount(): Int {
        // An empty list shows no footer either; for example 3 effects give 4 rows, with the footer
        // at position 3.
        if (items.isEmpty()) return 0
        return items.size + footerCount
    }

    override fun getItemViewType(position: Int): Int {
        // Every position from items.size onward is the footer.
        if (position < items.size) return AdapterItemViewType.CONTENT.ordinal
        return AdapterItemViewType.FOOTER.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EffectVH) {
            // Only CONTENT holders reach here, and those are created only for positions below
            // items.size.
            val item = items[position]
            holder.bind(item)
        } else if (holder is FooterVH) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            AdapterItemViewType.CONTENT.ordinal -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_used_effect, parent, false)
                return EffectVH(view)
            }
            AdapterItemViewType.FOOTER.ordinal -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_used_effect_footer, parent, false)
                return FooterVH(view)
            }
            else -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_used_effect_footer, parent, false)
                return FooterVH(view)
            }
        }
    }

    inner class FooterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {}
    }

    inner class EffectVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemUsedEffectBinding = bindViews(itemView)

        // Looks up the row's child views; throws if a required one is missing.
        private fun bindViews(view: View): ItemUsedEffectBinding {
            // id always holds the last ID looked up, so when a lookup fails the exception names
            // that view; btnDrag and btnExpand are only checked for presence and are not kept in
            // the binding.
            var id = R.id.btnDrag
            if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                id = R.id.btnExpand
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = R.id.btnMore
                    val btnMore = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (btnMore != null) {
                        id = R.id.btnVisibility
                        val btnVisibility = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (btnVisibility != null) {
                            id = R.id.imgEffectIcon
                            val imgEffectIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (imgEffectIcon != null) {
                                id = R.id.imgVipIcon
                                val imgVipIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                                if (imgVipIcon != null) {
                                    id = R.id.llContainer
                                    val llContainer = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                    if (llContainer != null) {
                                        id = R.id.tvEffectName
                                        val tvEffectName = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (tvEffectName != null) {
                                            return ItemUsedEffectBinding(
                                                view as ConstraintLayout, btnMore, btnVisibility, imgEffectIcon,
                                                imgVipIcon, llContainer, tvEffectName
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        fun bind(effect: EffectUI) {
            // Root visibility is set on every bind because holders are recycled between effects.
            val root = binding.root
            val btnVisibility = binding.btnVisibility
            // Hiển thị hàng.
            root.visibility = View.VISIBLE

            // VIP.
            binding.imgVipIcon.visibility = if (effect.isVip) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Tên.
            binding.tvEffectName.text = effect.getLocalizedName()

            // Hình.
            binding.imgEffectIcon.loadResourceInto(if (effect.effectType == EffectResourceType.Effect) {
                // Effect-type resources get the effect prefix icon; every other resource type gets
                // the filter prefix icon.
                R.drawable.icon_edit_effect_list_prefix
            } else {
                R.drawable.icon_edit_filter_list_prefix
            })

            // Click vào hàng.
            binding.llContainer.setDebouncedClickListener(600L) {
                // Each bind installs a new listener capturing the current effect, so a recycled
                // holder reports the guid of the effect it now shows.
                onDelete?.invoke(effect.guid)
            }

            // Tùy chọn.
            binding.btnMore.setOnClickListener {
                // The tapped button is passed along with the guid.
                onReorder?.invoke(it, effect.guid)
            }

            // Ẩn/Hiện.
            btnVisibility.loadResourceInto(if (effect.isEnable) {
                // Enabled effects show the visibility icon, disabled ones the visibility_off icon.
                R.drawable.icon_edit_effect_list_visibility
            } else {
                R.drawable.icon_edit_effect_list_visibility_off
            })
            btnVisibility.setOnClickListener {
                onVisibilityChanged?.invoke(it, effect.guid)
            }
        }
    }
}
