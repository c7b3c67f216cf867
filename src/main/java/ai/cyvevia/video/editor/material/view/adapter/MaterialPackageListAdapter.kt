/*
 * Builds each grid cell in code and binds material packages to it, with one extra 64dp spacer item
 * at the end. A cell is a vertical LinearLayout holding a top gap, then a square FrameLayout, then
 * a marquee title. The square holds the rounded thumbnail, a 14dp VIP badge at the top end, a red
 * debug label, and a status mask on top. Cell width is derived from the screen width so that four
 * cells fill a row. On bind, the install state picks the mask status and the title style, and a
 * tap goes to Interaction.onPackageClick. The private id fields tie the views created here to the
 * lookups in PackageVH.
 */
package ai.cyvevia.video.editor.material.view.adapter

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.material.model.IMaterialPackage
import ai.cyvevia.video.editor.view.MaterialPackageMaskView
import android.graphics.Color
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.material.list.MaterialPackageComparator
import com.google.android.material.imageview.ShapeableImageView
import com.renbenix.cyvevia.uiwidget.R as WidgetR
import com.renbenix.cyvevia.uiwidgetModule.MarqueeTextView
import com.renbenix.cyvevia.uiwidgetModule.loading.PlaceholderDrawable
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ContextUtils.getScreenSize
import devtools.settings.PerfLogConfig
import placeholder.LoadingPlaceholderDrawable
import convert.loadUrlWithPlaceholder
import colors.resolveColor
import us.renbenix.cyvevia.repository.model.ResourceInstallationStatus
import widgets.createSpace

class MaterialPackageListAdapter(private val interaction: Interaction? = null) :
    ListAdapter<IMaterialPackage, RecyclerView.ViewHolder>(MaterialPackageComparator()) {

    /**
     * View ids shared by onCreateViewHolder, which assigns them, and PackageVH, which finds views
     * by them.
     */
    private val imageId = R.id.effect_package_image

    private val selectedMaskId = R.id.effect_package_selected_mask

    private val vipSignId = R.id.effect_package_iv_vip_sign

    private val titleId = R.id.effect_package_title

    private val debugClientVersionId = R.id.effect_package_debug_client_version

    private val debugPackageKeyId = R.id.effect_package_debug_package_key

    private val debugViewId = R.id.effect_debug_view

    interface Interaction {
        fun onPackageClick(item: IMaterialPackage)
    }

    /**
     * Adds the trailing spacer position; MaterialPackageListView reads its type to give it a full
     * row.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With 6 packages itemCount is 7, so positions 0–5 are type 1 and position 6 is type 2.
        return if (position == itemCount - 1) {
            // 空 Item
            2
        } else {
            // 素材 Item
            1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            2 -> {
                val space =
                    createSpace(parent, Size(MATCH_PARENT, dpToPx(64)))
                EmptySpaceVH(space)
            }

            else -> {
                val margin = dpToPx(12)
                val screenWidth =
                    getScreenSize(context).width - dpToPx(12) * 2
                // dpToPx(8) * 4 covers the 4dp start and end margins of all four cells. Worked
                // example, if dpToPx(1) is 3 px on a 1080 px wide screen: screenWidth = 1080 − 72
                // = 1008 and width = (1008 − 96) / 4 = 228. Each cell plus its 12 px margins on
                // both sides takes 252 px, so four cells fill 1008 px.
                val width = (screenWidth - dpToPx(8) * 4) / 4
                val rootLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    // Height stacks the square image (width), the top gap (margin) and 16dp for
                    // the title; with the numbers above that is 228 + 36 + 48 = 312 px.
                    val height = width + margin + dpToPx(16)
                    layoutParams = LinearLayout.LayoutParams(
                        width, height

                    ).apply {
                        marginStart = dpToPx(4)
                        marginEnd = dpToPx(4)
                    }
                    addView(
                        Space(context),
                        LinearLayout.LayoutParams(MATCH_PARENT, margin)
                    )
                }
                FrameLayout(context).apply {
                    // The image adds itself to the frame inside apply, so it is the frame's first
                    // and lowest child; its corners are rounded by 12dp.
                    ShapeableImageView(context).apply {
                        setId(imageId)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                            .setAllCornerSizes(dpToPxFloat(12)).build()
                        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        addView(this)
                    }
                    addView(
                        AppCompatImageView(context).apply {
                            setId(vipSignId)
                        },
                        FrameLayout.LayoutParams(
                            dpToPx(14), dpToPx(14)
                        ).apply {
                            this.topMargin = dpToPx(4)
                            this.marginEnd = dpToPx(4)
                            this.gravity = Gravity.END
                        }
                    )
                    val qaPerformanceTag = PerfLogConfig.QA_PERFORMANCE_TAG
                    // Red 10sp label placed at the frame's top start, drawn over the image.
                    TextView(context).apply {
                        id = debugViewId
                        textSize = 10f
                        setTextColor(Color.RED)
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }.let { textView ->
                        addView(textView)
                    }

                }.let { contentLayout ->
                    MaterialPackageMaskView(context).apply {
                        setId(selectedMaskId)
                        // Added after the image, badge and label, so the mask draws above them all
                        // and covers the whole square.
                        contentLayout.addView(
                            this,
                            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        )
                    }
                    // The frame is width × width, which keeps the thumbnail square.
                    rootLayout.addView(
                        contentLayout, LinearLayout.LayoutParams(width, width)
                    )
                }

                // The title sits below the square and spans the cell width.
                MarqueeTextView(context).apply {
                    id = titleId
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    setTextColor(resolveColor(WidgetR.color.color_second_level))
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    rootLayout.addView(this)
                }
                PackageVH(rootLayout, interaction)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is PackageVH) {
            return
        }

        // Only package positions reach here, since the spacer position has an EmptySpaceVH and
        // returns above.
        val item = getItem(position)
        val view = holder.maskView
        if (item != null) {
            val titleTv = holder.titleView
            val context = holder.itemView.context
            titleTv.text = item.packageName
            val viewImage = holder.imageView
            // A loading placeholder is shown until the thumbnail URL loads.
            viewImage.loadUrlWithPlaceholder(
                item.thumbnailUrl, LoadingPlaceholderDrawable(
                    context, PlaceholderDrawable.Type.BIG
                )
            )

            // Installed packages get the selected-square mask and a bold first-level title, and
            // the title also requests focus.
            if (item.isInstalled) {
                view.currentStatus = MaterialPackageMaskView.Status.SELECT_SQUARE_NORMAL
                titleTv.setTextColor(resolveColor(WidgetR.color.color_first_level))
                titleTv.paint.isFakeBoldText = true
                titleTv.requestFocus()
            } else {
                // For packages not installed, the install status picks the mask: INSTALLING shows
                // LOADING, FAILED shows RETRY, and any other status shows NONE.
                when (item.installationStatus) {
                    ResourceInstallationStatus.INSTALLING -> {
                        view.visibility = VISIBLE
                        // 正在安装
                        view.currentStatus = MaterialPackageMaskView.Status.LOADING
                    }

                    ResourceInstallationStatus.FAILED -> {
                        view.visibility = VISIBLE
                        // 安装失败
                        view.currentStatus = MaterialPackageMaskView.Status.RETRY
                    }

                    else -> {
                        view.currentStatus = MaterialPackageMaskView.Status.NONE
                    }
                }
                // These three lines undo the installed styling, because a recycled holder may last
                // have shown an installed package.
                titleTv.setTextColor(resolveColor(WidgetR.color.color_second_level))
                titleTv.paint.isFakeBoldText = false
                titleTv.clearFocus()
            }


            // The listener is replaced on every bind so that it captures the current item at this
            // position.
            holder.itemView.setOnClickListener {
                holder.interaction?.onPackageClick(item)
            }
        }
    }

    /**
     * Inner so it can read the adapter's id fields. The four lookups with !! throw at construction
     * if the built cell lacks those views. The three debug lookups are nullable and return null
     * when no view carries that id.
     */
    inner class PackageVH(itemView: LinearLayout, internal val interaction: Interaction?) :
        RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<AppCompatImageView>(imageId)!!

        val maskView = itemView.findViewById<MaterialPackageMaskView>(selectedMaskId)!!

        val vipSignView = itemView.findViewById<AppCompatImageView>(vipSignId)!!

        val titleView = itemView.findViewById<AppCompatTextView>(titleId)!!

        val debugClientVersionView = itemView.findViewById<TextView>(debugClientVersionId)

        val debugPackageKeyView = itemView.findViewById<TextView>(debugPackageKeyId)

        val debugView = itemView.findViewById<TextView>(debugViewId)
    }
}
