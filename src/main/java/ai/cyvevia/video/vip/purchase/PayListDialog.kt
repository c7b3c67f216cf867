/*
 * Presents a cancelable bottom sheet with a vertical list of payment channels and a cancel button
 * that dismisses it. The list adapter receives the dialog itself, and payListener, initially null,
 * accepts a ChannelInfo.
 */
package ai.cyvevia.video.vip.purchase

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogPayListBinding
import ui.setDialogImmersive
import app.payment.ChannelInfo
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.LazyThreadSafetyMode

class PayListDialog(
    context: Context,
) : BottomSheetDialog(context, R.style.BottomSheetDialog_NonFloating) {
    /**
     * The lazy has no locking, so it is first read in init, on the thread building the dialog.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogPayListBinding.inflate(layoutInflater)
    }
    val adapter: PayListAdapter

    var payListener: ((ChannelInfo) -> Unit)? = null

    init {
        this.setContentView(binding.root)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        binding.payList.layoutManager = LinearLayoutManager(context)
        this.adapter = PayListAdapter(this)
        binding.payList.adapter = adapter
        binding.cancel.setOnClickListener {
            dismiss()
        }
        setDialogImmersive(this)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
