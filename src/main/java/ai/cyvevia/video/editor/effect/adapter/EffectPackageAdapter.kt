/*
 * Shows effect packages as a grid of cells built entirely in code, plus one blank row after the
 * list. Rows come from the list submitted to ListAdapter and are diffed by
 * EffectPackageDiffCallback. getItemViewType picks one of three integer types, onCreateViewHolder
 * builds a matching view tree and gives its parts ids, and the holders find those parts again by
 * id. Binding sets the title, the selection or install status, the icon, the VIP badge and the
 * enabled alpha from the item, and each tap hands the bound item to the optional Interaction.
 */
package ai.cyvevia.video.editor.effect.adapter

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import ai.cyvevia.video.editor.material.view.adapter.EmptySpaceVH
import ai.cyvevia.video.editor.view.MaterialPackageMaskView
import android.graphics.Color
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.uiwidgetModule.MarqueeTextView
import com.renbenix.cyvevia.uiwidgetModule.loading.PlaceholderDrawable
import com.renbenix.cyvevia.util.extensions.ContextUtils.getScreenSize
import com.renbenix.cyvevia.util.extensions.ContextUtils.pxValue as px
import com.renbenix.cyvevia.util.extensions.ContextUtils.pxFloatValue as pxFloat
import app.cyvevia.convert.ColorResolver
import convert.loadResourceInto
import convert.loadUrlWithPlaceholder
import diff.EffectPackageDiffCallback
import devtools.settings.PerfLogConfig
import placeholder.LoadingPlaceholderDrawable
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus
import widgets.createSpace

class EffectPackageAdapter @JvmOverloads constructor(
    private val interaction: Interaction? = null
) : ListAdapter<EffectPackageUI, RecyclerView.ViewHolder>(EffectPackageDiffCallback()) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * These ids are set on the views built in onCreateViewHolder and looked up again in
     * EffectPackageVH, so both places must use the same values.
     */
    private val imageViewId = R.id.effect_package_image
    private val selectedMaskViewId = R.id.effect_package_selected_mask
    private val vipSignViewId = R.id.effect_package_iv_vip_sign
    private val titleViewId = R.id.effect_package_title
    private val debugClientVersionViewId = R.id.effect_package_debug_client_version
    private val debugPackageKeyViewId = R.id.effect_package_debug_package_key
    private val debugViewId = R.id.effect_debug_view

    /**
     * Adds one row past the submitted list for the trailing space, so an empty list still yields
     * one row.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    /**
     * Type 1 is a package cell, 2 the trailing space, and 3 the import entry, recognised by the id
     * _importIcon. With five packages, itemCount is 6 and position 5 gets type 2, so getItem is
     * only called for positions inside the list.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            2
        } else if (getItem(position).id == "_importIcon") {
            3
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder is either an ImportVH or an EffectPackageVH, so at most one of these two
        // blocks runs.
        if (holder is ImportVH) {
            // Binding replaces the icon set when the view was built with ic_import and shows the
            // item's name under it.
            val item = getItem(position)
            item?.run {
                holder.iconView.setImageResource(R.drawable.ic_import)
                holder.lutNameView.text = this.name

                // The click reports the bound item itself, not its position.
                holder.container.setOnClickListener {
                    holder.interaction?.onItemClick(this)
                }
            }
        }
        // The trailing row is an EmptySpaceVH, so neither block binds it.
        if (holder is EffectPackageVH) run {
            val item: EffectPackageUI? = this.getItem(position)
            val imageView = holder.imageView
            val vipSignView = holder.vipSignView
            val selectMaskView = holder.selectMaskView
            val titleView = holder.titleView
            if (item == null) {
                // This return leaves onBindViewHolder entirely, not just the run block.
                return
            }

            // 处理标题
            titleView.text = item.localeName()

            // 处理选中状态和加载
            if (item.isSelected) {
                // A selected item shows the selection mask whatever its install status.
                selectMaskView.currentStatus = MaterialPackageMaskView.Status.SELECT_SQUARE
                titleView.setTextColor(ColorResolver.resolveColor(color.color_first_level))
                titleView.paint.isFakeBoldText = true
                titleView.isSelected = true
            } else {
                // Only installing and failed items get a loading or retry mask, and any other
                // status clears the mask.
                when (item.status ) {
                    ResourceInstallationStatus.INSTALLING -> {
                        selectMaskView.visibility = View.VISIBLE
                        selectMaskView.currentStatus = MaterialPackageMaskView.Status.LOADING
                    }
                    ResourceInstallationStatus.FAILED -> {
                        selectMaskView.visibility = View.VISIBLE
                        selectMaskView.currentStatus = MaterialPackageMaskView.Status.RETRY
                    }
                    else -> {
                        selectMaskView.currentStatus = MaterialPackageMaskView.Status.NONE
                    }
                }
                // Color, bold and selected state are set in both branches because a recycled
                // holder may still carry the selected look.
                titleView.setTextColor(ColorResolver.resolveColor(color.color_second_level))
                titleView.paint.isFakeBoldText = false
                titleView.isSelected = false
            }

            // 处理 icon 是否为本地资源
            if (item.useLocalIcon == true) {
                // Items flagged for a local icon all show the same bundled drawable and ignore
                // item.icon.
                imageView.loadResourceInto(R.drawable.hdr)
            } else {
                // Remote icons show a big loading placeholder until the image arrives.
                imageView.loadUrlWithPlaceholder(
                    item.icon,
                    LoadingPlaceholderDrawable(holder.itemView.context, PlaceholderDrawable.Type.BIG)
                )
            }

            // 处理VIP标签
            if (item.isVip) {
                // Visibility is set both ways so that a recycled cell does not keep an old badge.
                vipSignView.visibility = View.VISIBLE
                vipSignView.loadResourceInto(R.drawable.icon_edit_function_vip_sign_small)
            } else {
                vipSignView.visibility = View.GONE
            }

            val tag = PerfLogConfig.QA_PERFORMANCE_TAG
            // 设置点击事件
            holder.itemView.setOnClickListener {
                holder.interaction?.onItemClick(item)
            }
            // 万一 item的视图是 ViewGroup 那就使用透明度的方案
            if (holder.itemView is ViewGroup) {
                val viewGroup = holder.itemView as ViewGroup
                for (innerView in viewGroup.children) {
                    // Disabled items fade their child views to 30% opacity. Enabled ones go back
                    // to full opacity, which resets recycled cells.
                    innerView.alpha = if (item.enable) 1.0f else 0.3f
                }
            }
        }
    }

    inner class EffectPackageVH(
        itemView: LinearLayout,
        val interaction: Interaction?
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! lookups need the ids assigned in onCreateViewHolder, so a cell built without one
         * of them throws here.
         */
        val imageView = itemView.findViewById<AppCompatImageView>(imageViewId)!!
        val vipSignView = itemView.findViewById<AppCompatImageView>(vipSignViewId)!!
        val selectMaskView = itemView.findViewById<MaterialPackageMaskView>(selectedMaskViewId)!!
        val titleView = itemView.findViewById<AppCompatTextView>(titleViewId)!!
        /**
         * These lookups are nullable, so a missing debug view gives null instead of a crash.
         */
        val debugClientVersionView = itemView.findViewById<TextView>(debugClientVersionViewId)
        val debugPackageKeyView = itemView.findViewById<TextView>(debugPackageKeyViewId)
        val debugView = itemView.findViewById<TextView>(debugViewId)

    }

    inner class ImportVH(
        val container: LinearLayout,
        val interaction: Interaction?
    ) : RecyclerView.ViewHolder(container) {
        /**
         * Relies on the ids set on the import icon and its name view when the import cell is
         * built.
         */
        val iconView: ImageView = container.findViewById<ImageView>(R.id.imgImport)!!
        val lutNameView: TextView = container.findViewById<TextView>(R.id.txtImportLut)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            2 -> {
                // Builds the trailing blank row through createSpace with width -1 and height
                // 64.px.
                val size = 64
                val emptySpace = createSpace(parent, Size(-1, size.px))
                EmptySpaceVH(emptySpace)
            }
            3 -> {
                val coverPadding = 12
                val containerPadding = 16
                val space = 8
                val columns = 4
                val container = LinearLayout(context)
                container.orientation = LinearLayout.VERTICAL
                // Four cells share the screen width after both side paddings and four gaps are
                // taken off, and the divisor is the literal 4. For example, at width 1080 with
                // 12.px = 36 and 8.px = 24, imgSize is (1080 - 72 - 96) / 4 = 228, truncated by
                // integer division.
                val imgSize = (context.getScreenSize().width - coverPadding.px * 2 - space.px * columns) / 4
                // The cell adds the top gap and 16.px to the square icon, so with 16.px = 48 it is
                // 228 + 36 + 48 = 312 high.
                val height = imgSize + coverPadding.px + containerPadding.px
                val containerParams = LinearLayout.LayoutParams(imgSize, height)
                containerParams.marginStart = 4.px
                containerParams.marginEnd = 4.px
                container.layoutParams = containerParams
                // top space
                container.addView(Space(context), LinearLayout.LayoutParams(-1, coverPadding.px))
                val iconFrame = FrameLayout(context)
                val importIcon = ShapeableImageView(context)
                importIcon.id = R.id.imgImport
                importIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                // Corners are rounded by coverPadding.pxFloat, the same amount as the top gap.
                importIcon.shapeAppearanceModel = importIcon.shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(coverPadding.pxFloat).build()
                importIcon.layoutParams = FrameLayout.LayoutParams(-1, -1)
                // The import icon sits centered on its own background drawable and is not cropped.
                importIcon.setBackgroundResource(R.drawable.bg_lut_import)
                importIcon.setImageResource(R.drawable.ic_lut_import)
                iconFrame.addView(importIcon)
                container.addView(iconFrame, LinearLayout.LayoutParams(imgSize, imgSize))
                val nameView = MarqueeTextView(context)
                nameView.id = R.id.txtImportLut
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                nameView.setTextColor(ColorResolver.resolveColor(color.color_second_level))
                nameView.gravity = Gravity.CENTER
                nameView.layoutParams = LinearLayout.LayoutParams(-1, -2)
                container.addView(nameView)
                ImportVH(container, interaction)
            }
            else -> {
                val coverPadding = 12
                val containerPadding = 16
                val space = 8
                val columns = 4
                // effect item container
                val container = LinearLayout(context)
                container.orientation = LinearLayout.VERTICAL
                // Uses the same sizing as the import cell, so both kinds of cell line up in the
                // grid.
                val imgSize = (context.getScreenSize().width - coverPadding.px * 2 - space.px * columns) / 4
                val height = imgSize + coverPadding.px + containerPadding.px
                val containerParams = LinearLayout.LayoutParams(imgSize, height)
                containerParams.marginStart = 4.px
                containerParams.marginEnd = 4.px
                container.layoutParams = containerParams
                // top space
                container.addView(Space(context), LinearLayout.LayoutParams(-1, coverPadding.px))
                val iconFrame = FrameLayout(context)
                val cover = ShapeableImageView(context)
                cover.id = imageViewId
                // Package covers are cropped to fill the square.
                cover.scaleType = ImageView.ScaleType.CENTER_CROP
                cover.shapeAppearanceModel = cover.shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(coverPadding.pxFloat).build()
                cover.layoutParams = FrameLayout.LayoutParams(-1, -1)
                iconFrame.addView(cover)

                val vipSign = AppCompatImageView(context)
                vipSign.id = vipSignViewId
                // The VIP badge is a 14.px square pinned to the top end corner with 4.px margins.
                val vipSignParams = FrameLayout.LayoutParams(14.px, 14.px)
                vipSignParams.topMargin = 4.px
                vipSignParams.marginEnd = 4.px
                vipSignParams.gravity = Gravity.END
                iconFrame.addView(vipSign, vipSignParams)

                val tag = PerfLogConfig.QA_PERFORMANCE_TAG
                // A small red text overlay with the debug view id, whose text binding never sets.
                val debugInfoView = TextView(context)
                debugInfoView.id = debugViewId
                debugInfoView.textSize = 10.0f
                debugInfoView.setTextColor(Color.RED)
                debugInfoView.layoutParams = FrameLayout.LayoutParams(-2, -2)
                iconFrame.addView(debugInfoView)

                // Added last to the frame, so the mask draws over the cover, the badge and the
                // debug text.
                val maskV = MaterialPackageMaskView(context)
                maskV.id = selectedMaskViewId
                iconFrame.addView(maskV, FrameLayout.LayoutParams(-1, -1))
                container.addView(iconFrame, LinearLayout.LayoutParams(imgSize, imgSize))

                // Title under the icon, whose color, bold and selected state binding changes
                // later.
                val title = MarqueeTextView(context)
                title.id = titleViewId
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                title.setTextColor(ColorResolver.resolveColor(color.color_second_level))
                title.gravity = Gravity.CENTER
                title.layoutParams = LinearLayout.LayoutParams(-1, -2)
                container.addView(title)

                // This branch builds a package cell for type 1 and for any unknown view type.
                EffectPackageVH(container, interaction)
            }
        }
    }

    /**
     * Receives taps on package cells and the import entry. Because it is optional, taps are
     * dropped when it is null.
     */
    interface Interaction {
        fun onItemClick(item: EffectPackageUI)
    }
}
