/*
 * Shows a modal pre-render progress dialog that estimates the remaining time from the elapsed time
 * and closes itself when the owning lifecycle is destroyed. At construction it registers as an
 * observer of lifecycleOwner, and it unregisters in onDestroy. The close button, shown only when
 * addBackFlag is true, and the back key both dismiss the dialog and call onCancelCallback, though
 * in opposite order.
 */
package ai.cyvevia.video.editor.prerender

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutDialogPrerenderLoadingBinding

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater

import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

class DialogRenderLoading(
    context: Context,
    val lifecycleOwner: LifecycleOwner,
    val onCancelCallback: () -> Unit,
    addBackFlag: Boolean
) : Dialog(context), DefaultLifecycleObserver {

    val binding = LayoutDialogPrerenderLoadingBinding.inflate(LayoutInflater.from(context))
    /**
     * The estimate counts from construction, not from when the dialog is shown.
     */
    val startTimeMillis = System.currentTimeMillis()

    companion object {
        const val INITIAL_STATE = 0
    }

    init {
        setContentView(binding.root)

        window?.setBackgroundDrawableResource(R.drawable.prerender_loading_bg)
        window?.setDimAmount(0.4f)
        setCanceledOnTouchOutside(false)
        binding.btClose.isVisible = addBackFlag
        binding.btClose.setOnClickListener {
            dismiss()
            onCancelCallback()
        }
        lifecycleOwner.lifecycle.addObserver(this)
    }


    /**
     * Updates the progress bar and, on even values, the estimated remaining time.
     */
    fun updateProgress(process: Int) {
        binding.progressView.setProgress(process)
        // Odd values update only the bar, so the time text refreshes at most every other step.
        if (process % 2 == 0) {
            // Zero gets a fixed text because the formula below would divide by zero.
            val timeString = if (process == INITIAL_STATE) {
                String.format("%02d:%02d:%02d", 0, 0, 0)
            } else {
                val passTimeMillis = System.currentTimeMillis() - startTimeMillis
                // Remaining time is elapsed × (100/p − 1), assuming a steady rate. For example, 40
                // after 20000 ms gives 1.5 × 20000 = 30000 ms, shown as 00:00:30.
                val balanceTimes = ((100f / process) - 1) * passTimeMillis
                String.format(
                    "%02d:%02d:%02d",
                    (balanceTimes / 3600000).toInt(),
                    (balanceTimes % 3600000 / 60000).toInt(),
                    (balanceTimes % 60000 / 1000).toInt()
                )
            }
            binding.textTime.text = String.format(
                R.string.dialog_render_loading_time.getStringRes(context),
                timeString
            )
        }
    }

    /**
     * Handle the onBackPressed event
     */
    override fun onBackPressed() {
        onCancelCallback()
        dismiss()
    }

    /**
     * Release Dialog when onDestroy
     */
    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
        // The observer is removed so the lifecycle holds no reference to the dismissed dialog.
        lifecycleOwner.lifecycle.removeObserver(this)
        super.onDestroy(owner)
    }
}
