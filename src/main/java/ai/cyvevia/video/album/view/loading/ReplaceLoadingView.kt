/*
 * Shows a full-screen overlay with a cover and animated progress, a percentage label, a title,
 * tips and a cancel button that asks for confirmation. The dialog texts come from XML attributes
 * read once in init. A new confirmation dialog is built on each cancel click and kept in dialog so
 * that hiding the overlay can dismiss it. The dialog's action shows an optional toast and then
 * runs cancelCallback. Becoming visible records a start time, and becoming hidden resets the cover
 * progress and dismisses the dialog.
 */
package ai.cyvevia.video.album.view.loading

import app.cyvevia.action.DoubleButtonDialog
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ReplaceLoadingLayoutBinding
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.jvm.JvmOverloads

/**
 * 全屏替换加载页。 处理封面，进度，提示，取消确认等逻辑。 支持在 XML 上配置确认对话框。
 */
class ReplaceLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
{


    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this view, and
     * the binding is built from them.
     */
    val binding = ReplaceLoadingLayoutBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.replace_loading_layout, this, true)
    )

    /**
     * Null when its XML attribute is absent; the two button ids below fall back to string defaults
     * instead, so they are set even without XML.
     */
    internal val titleResId: Int?

    internal val contentResId: Int?

    internal val negativeButtonResId: Int?

    internal val positiveButtonResId: Int?

    // 开始显示的时间。
    private var taskStartTime = System.currentTimeMillis()

    private var dialog: DoubleButtonDialog? = null
    /**
     * Delegates to dialog, so reading or setting confirmDialog reads or sets that same field.
     */
    var confirmDialog: DoubleButtonDialog? by this::dialog

    // 相当于，按下了【取消】按钮之后执行的操作
    var cancelCallback: (() -> Unit)? = null

    var needToast: Boolean = true

    fun setCover(cover: String)
    {
        binding.coverView.setCover(cover)
    }

    fun setCover(cover: Drawable)
    {
        binding.coverView.setCover(cover)
    }

    init
    {

        // 可点击。用来拦截底下的触摸。
        isClickable = true

        // 解析XML属性。
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReplaceLoadingView, 0, 0)

        // -1 marks an attribute that was not set and is turned into null below, so a missing title
        // passes null to the dialog.
        val titleResId = typedArray.getResourceId(R.styleable.ReplaceLoadingView_confirm_dialog_title, -1)

        // 标题
        this.titleResId = if (titleResId == -1) null else titleResId

        val contentResId = typedArray.getResourceId(R.styleable.ReplaceLoadingView_confirm_dialog_content, -1)

        // 内容
        this.contentResId = if (contentResId == -1) null else contentResId

        // 取消按钮
        negativeButtonResId = typedArray.getResourceId(R.styleable.ReplaceLoadingView_confirm_dialog_button_negative, R.string.output_loading_cancel_negative_text)

        // 确定按钮
        positiveButtonResId = typedArray.getResourceId(R.styleable.ReplaceLoadingView_confirm_dialog_button_positive, R.string.output_loading_cancel_positive_text)

        // 弹提示
        needToast = typedArray.getBoolean(R.styleable.ReplaceLoadingView_confirm_dialog_need_toast, true)

        // All reads are finished before this point, because the TypedArray must not be used after
        // it is recycled.
        typedArray.recycle()

        // 点击取消时确认是否真的要取消。
        binding.cancel.setOnClickListener {

            showConfirmDialog()
        }
    }


    /**
     * Builds a new dialog on every call and stores it in place of the previous reference; the
     * positive button text is passed ahead of the negative text.
     */
    fun showConfirmDialog()
    {
        val context = this.context

        val titleText = this.titleResId?.getStringRes(context)

        val contentText = this.contentResId?.getStringRes(context)

        val cancelText = this.positiveButtonResId?.getStringRes(context)

        val negative = this.negativeButtonResId?.getStringRes(context)

        // The action shows the toast only when needToast is true, then invokes cancelCallback if
        // one has been set.
        this.dialog = DoubleButtonDialog(context, titleText, contentText, cancelText, negative, {

            if (needToast)
            {

                Toast.makeText(context, R.string.face_swap_interrupted, Toast.LENGTH_SHORT).show()
            }

            cancelCallback?.let { it() }
        }, null, null, 0).apply { show() }
    }


    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int)
    {
        binding.apply {

            // The cover animates from its previous value while the label jumps straight to the new
            // one, so 42 shows "42%".
            coverView.progress = progress

            this.progress.text = progress.toString() + "%"
        }
    }


    fun setTips(tips: String)
    {
        binding.tips.text = tips
    }


    fun setTitle(title: String)
    {
        binding.title.text = title
    }


    override fun setVisibility(visibility: Int)
    {
        // A call with the current visibility skips this block, so the start time is not reset and
        // the dialog is not dismissed again.
        if (visibility != this.visibility)
        {

            when (visibility)
            {

                View.VISIBLE ->
                {

                    taskStartTime = System.currentTimeMillis()
                }

                else         ->
                {

                    // INVISIBLE or GONE clears the cover progress and dismisses and forgets the
                    // dialog, so a later showing starts fresh.
                    binding.coverView.resetProgress()

                    dialog?.dismiss()

                    dialog = null
                }
            }
        }

        super.setVisibility(visibility)
    }
}
