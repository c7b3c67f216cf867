/*
 * Builds a locked-project overlay. It inflates its layout into itself and throws if an expected
 * child is missing. It shows the SVIP word in the title in bold italic purple and gives the unlock
 * button a rounded purple background. Everything is set up in the constructor, and the only output
 * is onUnlockClickEvent, fired on each tap of the button.
 */
package ai.cyvevia.video.editor.main.view

import ai.cyvevia.video.R
import ai.cyvevia.video.vip.view.CustomBoldFontSpan
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidget.R as UiWidgetR
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.FontType
import app.cyvevia.convert.ColorResolver
import app.util.CommonHelpers.setCornerRadiusDp

class ProjectUnlockMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This is read when the button is tapped, not captured in init, so it can be assigned after
     * construction. While it is null, taps do nothing.
     */
    var onUnlockClickEvent: (() -> Unit)? = null

    init {
        // With this view as the root, the layout's views become its children and the call returns
        // this container, so the lookups below search inside it.
        val view = View.inflate(context, R.layout.layout_project_unlock_mask, this)

        // Every child of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The results of these four lookups are discarded. They exist only to make construction
        // throw, naming the resource, when the layout lacks that view.
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv) ?: missingView(R.id.iv)
        ViewBindings.findChildViewById<Space>(view, R.id.spacer1) ?: missingView(R.id.spacer1)
        ViewBindings.findChildViewById<Space>(view, R.id.spacer2) ?: missingView(R.id.spacer2)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvDesc) ?: missingView(R.id.tvDesc)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: missingView(R.id.tvTitle)
        val tvUnLock = ViewBindings.findChildViewById<TextView>(view, R.id.tvUnLock) ?: missingView(R.id.tvUnLock)

        // 文字
        val fullText = ContextUtils.getStringRes(R.string.str_become_svip, context)
        val spannableString = SpannableStringBuilder(fullText)
        // 字体 Montserrat BoldItalic
        val boldItalicFont: Typeface = getContext().resources.getFont(FontType.Montserrat_BoldItalic.id)
        // The match ignores case and uses only the first occurrence. Both spans share start and
        // end, so the same characters become bold italic and purple.
        val index = fullText.indexOf("SVIP", 0, ignoreCase = true)
        val start = index.takeIf { it >= 0 } ?: 0
        val end = (index + "SVIP".length).coerceAtMost(fullText.length)
        val boldSpan = CustomBoldFontSpan(boldItalicFont)
        val colorSpan = ForegroundColorSpan(ColorResolver.resolveColor(UiWidgetR.color.svip_unlock_purple))
        spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvTitle.text = spannableString

        // tvUnLock
        val shape = GradientDrawable().apply {
            // Uses the same purple as the title span, so the button matches the highlighted word.
            setCornerRadiusDp(16, this)
            setColor(ColorResolver.resolveColor(UiWidgetR.color.svip_unlock_purple))
        }
        tvUnLock.background = shape
        tvUnLock.setOnClickListener { onUnlockClickEvent?.invoke() }
    }
}
