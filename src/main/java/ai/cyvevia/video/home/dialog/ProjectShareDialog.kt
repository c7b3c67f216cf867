/*
 * Shows a bottom-sheet overlay where a project is named, described and uploaded or shared, built
 * from a ShareProjectConfig set as pending data. bindContent fills the header, cover and size
 * line, then picks which sections to show from the page type's ordinal and wires the button,
 * background and sheet callbacks. The sheet opens expanded, and once a drag hides it,
 * HiddenStateCallback hides the keyboard and dismisses the dialog. onImeInsetChanged pads the
 * sheet so that the visible text input stays above the keyboard.
 */
package ai.cyvevia.video.home.dialog

import ai.cyvevia.video.R
import ai.cyvevia.video.album.ui.R as UiR
import ai.cyvevia.video.databinding.ItemJuiceSettingBinding
import ai.cyvevia.video.databinding.ItemShareProjectHeaderBinding
import ai.cyvevia.video.databinding.LayoutProjectShareLayerBinding
import ai.cyvevia.video.editor.view.juice.JuiceSettingController
import ai.cyvevia.video.home.state.UnifiedCloudResourceModel
import ai.cyvevia.video.vip.view.CustomBoldFontSpan
import ai.video.cyvevia.api.project.data.cloud.CloudResourceType
import appcontext.AppContext
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.cyvevia.convert.loadUrlCroppedWithPlaceholder
import app.overlay.Overlay
import share.ProjectShareListener
import sizeformat.BytesHelper
import clicks.setDebouncedClickListener

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlin.NoWhenBranchMatchedException

class ProjectShareDialog(context: Context) : Overlay(context) {
    var presenter: ProjectShareListener? = null
    /**
     * Exposes the pending data without a type; bindContent reads it as a ShareProjectConfig.
     */
    val config: Any? get() = pendingData

    val binding: LayoutProjectShareLayerBinding = LayoutProjectShareLayerBinding.inflate(LayoutInflater.from(context))
    val headerBinding = ItemShareProjectHeaderBinding.bind(binding.root)
    val juiceView: JuiceSettingController = JuiceSettingController(
        activity,
        ItemJuiceSettingBinding.bind(binding.root),
        0..100
    )
    val resourceController: CopyrightItemHolder = CopyrightItemHolder(
        activity,
        binding.resourceContainer
    )

    companion object {
        @JvmStatic
        fun List<UnifiedCloudResourceModel>.totalSize(containWith: Boolean): Long {
            if (isEmpty()) return 0
            return fold(0L) { acc, model ->
                acc + if (containWith)
                    model.size
                else
                    if (model.type == CloudResourceType.META.description) model.size else 0L
            }
        }
    }

    override val rootView: View
        get() = binding.root

    /**
     * bottom is the keyboard inset; zero means the keyboard is gone, so the extra bottom padding
     * is cleared.
     */
    override fun onImeInsetChanged(bottom: Int) {
        binding.apply {
            if (bottom == 0) {
                clContainer.setPadding(clContainer.paddingLeft, clContainer.paddingTop, clContainer.paddingRight, 0)
            } else {
                // The description field is kept clear when it is visible; otherwise the title
                // field is.
                val inputView = if (descContainer.visibility == View.VISIBLE) {
                    descContainer
                } else {
                    titleContainer
                }
                val inputBottomInWholeLayout = inputView.bottom
                val sheetBottomInWholeLayout = clContainer.height
                // diff is the room under the input inside the sheet; with height 800, input bottom
                // 600 and a keyboard of 500 the padding becomes 300, and when diff already covers
                // the keyboard the padding is left as it is.
                val diff = sheetBottomInWholeLayout - inputBottomInWholeLayout
                if (diff < bottom) {
                    clContainer.setPadding(
                        clContainer.paddingLeft,
                        clContainer.paddingTop,
                        clContainer.paddingRight,
                        bottom - diff
                    )
                }
            }
        }
    }

    fun showProjectSize(resource: List<UnifiedCloudResourceModel>, containWith: Boolean) {
        //定制项目大小显示逻辑
        val sizeValue = resource.totalSize(containWith)
        val sizeString = BytesHelper.formatBytes(1024, sizeValue)
        val allText = String.format(
            ContextUtils.getStringRes(R.string.str_project_size, AppContext.get()), sizeString
        )
        val ssb = SpannableStringBuilder(allText)
        // If the size text is not found in the formatted string, the bold span starts at 0 and
        // covers that many leading characters.
        val sizeStart = allText.indexOf(sizeString).let {
            if (it >= 0) it else 0
        }
        headerBinding.descText.text = ssb.apply {
            setSpan(
                CustomBoldFontSpan(
                    Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                ),
                sizeStart,
                sizeStart + sizeString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun bindContent() {
        // Nothing is bound until a config has been set as pending data.
        val config = pendingData as ShareProjectConfig? ?: return
        val typeTitle = config.type.getTitle()
        val projectName = config.projectName
        headerBinding.titleText.text = typeTitle
        headerBinding.nameText.text = ContextUtils.getStringRes(R.string.str_project_cover, AppContext.get())
        val previewState = config.coverPath
        //封面显示
        loadUrlCroppedWithPlaceholder(headerBinding.coverImage, previewState.takeIf {
            !it.isNullOrEmpty() && ActivityUtils.fileExists(it)
        } ?: ShareProjectConfig.DEFAULT_PROJECT_COVER_URL, UiR.drawable.drawable_placeholder)
        showProjectSize(config.resource, config.withResource)
        binding.apply {
            titleContainer.inputContent = projectName
            // Each title edit re-styles the button by whether the text is non-empty, matching the
            // initial state set for each type below.
            titleContainer.onTextChanged = {
                Overlay.styleButton(tvCreateAndShare, it.isNotEmpty())
            }
            resourceController.callback = ProjectShareInputLambda(this@ProjectShareDialog, config, 0)
            // Sections depend on the type's ordinal: 0 uploads without juice or description, 1 and
            // 4 share with resources, and 2 and 3 share with a juice count and a prefilled
            // description but no resources; any other ordinal throws.
            when (config.type.ordinal) {
                0 -> {
                    juiceView.binding.juiceGroup.visibility = View.GONE
                    resourceController.setup()
                    descContainer.visibility = View.GONE
                    tvCreateAndShare.text = ContextUtils.getStringRes(R.string.str_upload_now, AppContext.get())
                    Overlay.styleButton(tvCreateAndShare, projectName.isNotEmpty())
                }

                1, 4 -> {
                    resourceController.setup()
                    tvCreateAndShare.text = ContextUtils.getStringRes(R.string.str_share_now, AppContext.get())
                    Overlay.styleButton(tvCreateAndShare, projectName.isNotEmpty())
                }

                2, 3 -> {
                    val juiceAmount = config.juiceAmount
                    juiceView.binding.juiceCountText.text = juiceAmount.toString()
                    resourceContainer.root.visibility = View.GONE
                    descContainer.inputContent = config.projectDescription
                    tvCreateAndShare.text = ContextUtils.getStringRes(R.string.str_share_now, AppContext.get())
                    Overlay.styleButton(tvCreateAndShare, projectName.isNotEmpty())
                }

                else -> throw NoWhenBranchMatchedException()
            }
            // Skipping collapse and allowing hide make a downward drag go straight to hidden,
            // which the callback added below turns into a dismissal.
            val behavior = BottomSheetBehavior.from(clContainer)
            behavior.skipCollapsed = true  //跳过折叠状态
            behavior.isHideable = true  //设置弹窗是否能够隐藏
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(HiddenStateCallback(this@ProjectShareDialog))
            // Button and background clicks are debounced at 600 ms; a background tap asks the
            // presenter to hide the sheet.
            tvCreateAndShare.setDebouncedClickListener(600L, ProjectShareInputLambda(this@ProjectShareDialog, config, 1))
            bgView.setDebouncedClickListener(600L) {
                presenter?.hideSheet()
            }
            clContainer.setDebouncedClickListener(600L) {
                //消费点击事件，避免传递到背景
            }
        }
    }
}
