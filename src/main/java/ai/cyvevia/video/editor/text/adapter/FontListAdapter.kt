/*
 * Renders a RecyclerView list of fonts in three item layouts chosen by font type: remote fonts get
 * a rounded image card with a mask and a VIP badge, while built-in and custom fonts get a text
 * chip. onCreateViewHolder builds the views in code and tags them with fixed IDs, which the holder
 * classes look up again with requireViewById, so each ID set there must match. Binding maps each
 * item's selection and install status onto the mask or the chip background. It also attaches a
 * ClickDispatcher that carries a per-layout code, the holder and the item. List updates are diffed
 * through the companion callback.
 */
package ai.cyvevia.video.editor.text.adapter

import editpanel2.ClickActionHandler
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.view.MaterialPackageMaskView
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.card.MaterialCardView
import com.renbenix.cyvevia.uiwidget.R as UiR
import com.renbenix.cyvevia.uiwidgetModule.loading.PlaceholderDrawable
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.util.CommonHelpers.setCornerRadiusDp
import app.font.ui.FontPackageUI
import app.editor.dispatch.SwitchFunction2
import app.cyvevia.convert.ColorResolver
import convert.loadUrlWithPlaceholder
import app.ui.ClickDispatcher
import placeholder.LoadingPlaceholderDrawable
import app.cyvevia.action.ColorPalette
import us.renbenix.cyvevia.repository.font.FileFontType
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus

class FontListAdapter : ListAdapter<FontPackageUI, ViewHolder>(diffCallback) {

    var itemListener: ClickActionHandler? = null
    /**
     * Both values must differ from 0, which onCreateViewHolder treats as the image layout. Any
     * type other than 0 and viewTypeCustom falls through to the built-in chip.
     */
    val viewTypeBuiltIn = 1
    val viewTypeCustom = 2

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Remote fonts and missing items use the image item type 0
        return when (item?.type) {
            FileFontType.BUILT_IN -> viewTypeBuiltIn

            FileFontType.CUSTOM -> viewTypeCustom

            FileFontType.REMOTE,
            null -> 0
        }
    }

    /**
     * 81dp is the fixed width of the image card and its container. It is also the minimum width of
     * custom-font chips, so a short custom name is never narrower than an image item.
     */
    val itemMinWidth = ContextUtils.dpToPx(81)

    val textViewId = R.id.font_list_tv
    /**
     * Gives the chip the ID textViewId so FontListSimpleVH can find it. Built-in chips get 20dp
     * side padding and size to their text; custom chips get 4dp padding and at least itemMinWidth.
     * The default string is only a placeholder that onBindViewHolder replaces.
     */
    fun createTextView(parent: ViewGroup, isBuiltIn: Boolean): AppCompatTextView {
        val context = parent.context
        val horizontalPaddingDp = if (isBuiltIn) 20 else 4
        val horizontalPadding = ContextUtils.dpToPx(horizontalPaddingDp)
        val textView =
            AppCompatTextView(context).apply {
                id = textViewId
                text = ContextUtils.getStringRes(R.string.str_default, context)
                textSize = 12f
                gravity = Gravity.CENTER
                paint.isFakeBoldText = true
                setTextColor(ColorPalette.instance.getNearBlack())
                setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
                if (!isBuiltIn) {
                    minimumWidth = itemMinWidth
                }
            }
        // The width wraps the text and the height fills the row.
        textView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return textView
    }

    val imageViewId = R.id.font_list_font_img
    val cardViewId = R.id.font_list_card_view
    val vipViewId = R.id.font_list_vip
    val maskViewId = R.id.font_list_mask


    /**
     * One instance is created per adapter and handed to every holder it creates.
     */
    val clickHandler = SwitchFunction2(this,21)
    /**
     * The chip itself carries textViewId, so requireViewById returns the root view.
     */
    inner class FontListSimpleVH(view: AppCompatTextView, val clickHandler: SwitchFunction2) : ViewHolder(view) {
        val textView = view.requireViewById<AppCompatTextView>(textViewId)
    }

    /**
     * Each requireViewById throws if the container built for view type 0 lacks that ID.
     */
    inner class FontListVH(view: FrameLayout, val clickHandler: SwitchFunction2) : ViewHolder(view) {
        val imageView = view.requireViewById<AppCompatImageView>(imageViewId)
        val vipView = view.requireViewById<AppCompatImageView>(vipViewId)
        val maskView = view.requireViewById<MaterialPackageMaskView>(maskViewId)
    }

    companion object {
        val diffCallback =
            object : DiffUtil.ItemCallback<FontPackageUI>() {
                // Status and selection count as part of identity. A font that starts installing or
                // becomes selected is therefore reported as a different item, not a changed one.
                override fun areItemsTheSame(
                    oldItem: FontPackageUI,
                    newItem: FontPackageUI
                ): Boolean {
                    return oldItem.key == newItem.key &&
                            oldItem.type == newItem.type &&
                            oldItem.status == newItem.status &&
                            oldItem.isSelected == newItem.isSelected
                }

                override fun areContentsTheSame(
                    oldItem: FontPackageUI,
                    newItem: FontPackageUI
                ): Boolean {
                    // Relies on FontPackageUI's equals, and runs only after key, type, status and
                    // selection already match.
                    return oldItem == newItem
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val clickHandler = clickHandler
        // Type 0 builds the image card. The mask is added after the image, so it draws on top of
        // it.
        return if (viewType == 0) {
            val context = parent.context
            val container = FrameLayout(context)
            val cardView = MaterialCardView(context).apply {
                id = cardViewId
                radius = ContextUtils.dpToPxFloat(12)
                cardElevation = 0f
                maxCardElevation = 0f
            }
            val imageView =
                AppCompatImageView(context).apply {
                    id = imageViewId
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                }
            cardView.addView(imageView)
            val maskView = MaterialPackageMaskView(context).apply {
                id = maskViewId
                layoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
            }
            cardView.addView(maskView)
            // The card is itemMinWidth wide and as tall as the row.
            container.addView(cardView, ViewGroup.MarginLayoutParams(itemMinWidth, ViewGroup.LayoutParams.MATCH_PARENT))

            val vipImageView = AppCompatImageView(context).apply {
                id = vipViewId
                setImageResource(R.drawable.icon_edit_function_vip_sign_small)
            }
            // A 14dp VIP badge is pinned to the top end corner. The -4dp margins push it 4dp
            // beyond the container's top and right edges.
            container.addView(vipImageView, FrameLayout.LayoutParams(ContextUtils.dpToPx(14), ContextUtils.dpToPx(14)).apply {
                gravity = Gravity.TOP or Gravity.END
                topMargin = ContextUtils.dpToPx(-4)
                rightMargin = ContextUtils.dpToPx(-4)
            })
            container.layoutParams = ViewGroup.LayoutParams(itemMinWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            return FontListVH(container, clickHandler)
        } else if (viewType == viewTypeCustom) {
            FontListSimpleVH(createTextView(parent, false), clickHandler)
        } else {
            // Built-in types and any other value get the padded built-in chip.
            FontListSimpleVH(createTextView(parent, true), clickHandler)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is FontListVH) {
            val imageView = holder.imageView
            val stickerMaskView = holder.maskView
            item?.let {
                // Selection overrides install status. A selected font whose install FAILED still
                // shows SELECT_RECTANGLE, not RETRY.
                if (item.isSelected) {
                    stickerMaskView.currentStatus = MaterialPackageMaskView.Status.SELECT_RECTANGLE
                } else {
                    when (item.status) {
                        ResourceInstallationStatus.INSTALLING -> stickerMaskView.currentStatus = MaterialPackageMaskView.Status.LOADING
                        ResourceInstallationStatus.FAILED -> stickerMaskView.currentStatus = MaterialPackageMaskView.Status.RETRY
                        else -> stickerMaskView.currentStatus = MaterialPackageMaskView.Status.NONE
                    }
                }

                // Hidden badges use GONE, so they take no space.
                holder.vipView.isVisible = item.isVip

                val url = item.icon
                // The icon URL loads over a small loading placeholder drawable.
                imageView.loadUrlWithPlaceholder(url, LoadingPlaceholderDrawable(imageView.context, PlaceholderDrawable.Type.SMALL))
                // The listener is replaced on every bind, so a recycled holder reports the item it
                // currently shows.
                holder.itemView.setOnClickListener(ClickDispatcher(27, holder, item))
            }
        } else if (holder is FontListSimpleVH) {
            val textView = holder.textView
            item?.let {
                // A new drawable is made on each bind. Selected chips are white with a 2dp
                // first-level stroke; others use the secondary fill and no stroke.
                val backgroundDrawable = GradientDrawable().apply {
                    setCornerRadiusDp(12, this)
                    if (item.isSelected) {
                        setColor(Color.WHITE)
                        setStroke(ContextUtils.dpToPx(2), ColorResolver.resolveColor(UiR.color.color_first_level))
                    } else{
                        setColor(ColorResolver.resolveColor(UiR.color.fills_fill_secondary))
                    }
                }
                textView.background = backgroundDrawable
                // Built-in fonts always show the default string, whatever item.name holds.
                val name = if (item.type == FileFontType.BUILT_IN) {
                    ContextUtils.getStringRes(R.string.str_default, holder.itemView.context)
                } else {
                    item.name
                }
                textView.text = name
                // The text view is the holder's root, so this is the whole item's click. Code 26
                // sets it apart from the image layout's 27.
                textView.setOnClickListener(ClickDispatcher(26, holder, item))
            }
        }
        val isSelected = item.isSelected
    }
}
