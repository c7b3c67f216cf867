package ai.cyvevia.video.editor.preset.view

import ai.cyvevia.video.R
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The "log in" entry a preset page shows to a user who is not logged in. A tap runs
 * [loginButtonClickListener], if one is set.
 */
class LoginEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var loginButtonClickListener: (() -> Unit)? = null

    val loginButton = TextView(context).apply {
        setText(R.string.str_go_login)
        // White, as the preset sheet's other words on its dark background.
        setTextColor(ContextCompat.getColor(context, R.color.white))
        gravity = Gravity.CENTER
        setOnClickListener { loginButtonClickListener?.invoke() }
    }

    init {
        addView(loginButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
