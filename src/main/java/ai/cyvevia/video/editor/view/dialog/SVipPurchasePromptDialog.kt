/*
 * Shows a membership purchase prompt as a dialog fragment. onCreateDialog dims the screen by 0.4,
 * makes the window background transparent, applies a window animation and attaches the stored show
 * listener. onCreateView inflates the layout, checks its views and builds the binding, and onStart
 * clips the card and wires the close and "not show again" clicks. setOnShowListener takes effect
 * only if it is called before the dialog is created. setOnMainButtonClick works only after the
 * view exists, since it reads the binding set in onCreateView.
 */
package ai.cyvevia.video.editor.view.dialog

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogSvipPurchasePromptBinding
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import svip.RoundOutlineProvider
import svip.SVipDialogClickListener

/**
 * 会员购买提示弹窗。
 *
 */
class SVipPurchasePromptDialog : DialogFragment() {

  /**
   * Set in onCreateView, so reading it earlier, for example through setOnMainButtonClick before
   * the fragment is shown, throws UninitializedPropertyAccessException.
   */
  lateinit var binding: DialogSvipPurchasePromptBinding

  private var showListener: DialogInterface.OnShowListener? = null

  private var dismissListener: DialogInterface.OnDismissListener? = null

  override fun onCreateDialog(savedInstanceState: Bundle?):Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      window?.setDimAmount(0.4f)
      window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      window?.setWindowAnimations(R.style.DialogAnimationSlideDown)
      // The listener is read only once, here, so setting it after the dialog is created does not
      // reach the current dialog; a null listener leaves none attached.
      setOnShowListener(showListener)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.dialog_svip_purchase_prompt, container, false)
    fun missing(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Every view of the layout must be present before the binding is built
    val btnClose = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_close)
      ?: missing(R.id.btn_close)
    val btnLearnAbout = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_learn_about)
      ?: missing(R.id.btn_learn_about)
    val btnNotShowAgain = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_not_show_again)
      ?: missing(R.id.btn_not_show_again)
    val constraint = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraint)
      ?: missing(R.id.constraint)
    val toggleButton = ViewBindings.findChildViewById<ToggleButton>(view, R.id.toggleButton)
      ?: missing(R.id.toggleButton)
    // tv_content and tv_title are checked for presence only; the binding constructor takes no
    // field for them.
    ViewBindings.findChildViewById<TextView>(view, R.id.tv_content)
      ?: missing(R.id.tv_content)
    val tvSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_subtitle)
      ?: missing(R.id.tv_subtitle)
    ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
      ?: missing(R.id.tv_title)

    // Assumes the layout root is a ConstraintLayout; any other root type fails with
    // ClassCastException.
    val root = view as ConstraintLayout
    binding = DialogSvipPurchasePromptBinding(
      root, btnClose, btnLearnAbout, btnNotShowAgain, constraint, toggleButton, tvSubtitle
    )
    return root
  }

  override fun onStart() {
    super.onStart()
    // Clips the card to the outline from RoundOutlineProvider, so its content follows that shape
    // over the transparent window.
    binding.constraint.outlineProvider = RoundOutlineProvider(this@SVipPurchasePromptDialog)
    binding.constraint.clipToOutline = true

    // Close and "not show again" share one listener class and are told apart by action codes 0 and
    // 1.
    binding.btnClose.setOnClickListener(
        SVipDialogClickListener(
            this@SVipPurchasePromptDialog, 0
        )
    )
    binding.btnNotShowAgain.setOnClickListener(
        SVipDialogClickListener(this@SVipPurchasePromptDialog, 1)
    )

    // Taps on the toggle itself do not flip it.
    binding.toggleButton.isClickable = false
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Forwarded only after the fragment's own dismiss handling has run.
    dismissListener?.onDismiss(dialog)
  }

  fun setOnMainButtonClick(onClick: View.OnClickListener) {
    binding.btnLearnAbout.setOnClickListener(onClick)
  }

  fun setOnShowListener(listener: DialogInterface.OnShowListener) {
    showListener = listener
  }

  fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
    dismissListener = listener
  }
}
