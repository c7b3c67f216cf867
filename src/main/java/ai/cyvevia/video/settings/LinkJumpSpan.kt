/*
 * A clickable text span that opens WebViewActivity for its LinkJumpType and draws the linked text
 * in a fixed color, with no underline and optional fake bold.
 */
package ai.cyvevia.video.settings

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class LinkJumpSpan(
    private val type: LinkJumpType,
    private val color: Int,
    private val bold: Boolean,
    private val delegate: ComponentDelegate?
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // A click does nothing when no delegate was given, and the delegate's target must be a
        // TextView or the cast throws.
        delegate?.run {
            val textView = (target as TextView)
            val intent = Intent(textView.context, WebViewActivity::class.java)
            intent.putExtra(WebViewActivity.KEY_EXTRA, type)
            textView.context.startActivity(intent)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        // The underline is turned off after the call to super, which would otherwise leave link
        // styling in place.
        ds.isUnderlineText = false
        ds.isFakeBoldText = bold
    }
}
