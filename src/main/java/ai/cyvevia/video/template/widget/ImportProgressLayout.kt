package ai.cyvevia.video.template.widget

import ai.cyvevia.video.template.CodeFailedReason
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Shows how an import by code goes: the code and a progress bar while it is fetched, or the
 * failure's message with a retry of the same code.
 */
class ImportProgressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val messageView = TextView(context).apply { setTextColor(0xFF5C5C66.toInt()) }
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    val retryView = TextView(context).apply { text = context.getString(android.R.string.ok) }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(messageView)
            addView(progressBar)
            addView(retryView)
        })
    }

    fun setFetching(shortCode: String, progress: Int) {
        messageView.text = shortCode
        progressBar.visibility = VISIBLE
        progressBar.progress = progress
        retryView.visibility = GONE
    }

    /** [retry] is offered with [code] unless [ignoreCall]: trying the same code again cannot help. */
    fun setError(error: Throwable?, code: String, ignoreCall: Boolean, retry: (String) -> Unit) {
        // The reason as the app words it for the user, else the failure's own message.
        messageView.text = error?.let { app.templateimport.TemplateImportUtils.errorMessage(it) }?.takeIf { it.isNotEmpty() }
            ?: error?.message?.takeIf { it.isNotEmpty() } ?: CodeFailedReason.UNKNOWN_ERROR.name
        progressBar.visibility = GONE
        retryView.visibility = if (ignoreCall) GONE else VISIBLE
        retryView.setOnClickListener { retry(code) }
    }
}
