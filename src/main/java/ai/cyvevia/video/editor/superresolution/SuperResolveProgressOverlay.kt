package ai.cyvevia.video.editor.superresolution

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import app.cyvevia.action.LoadingDialog

/** The progress overlay of a super resolution run: its [progress] (0 to 1), and [onClosed] once it is closed. */
class SuperResolveProgressOverlay(val progress: Float, val onClosed: () -> Unit)

/** How an overlay is presented: its entrance, whether back closes it, and what it covers. */
class PresenterOption(
    val entranceTransition: EntranceTransition,
    val dismissOnBackPressed: Boolean,
    val modalityPolicy: OverlayModalityPolicy
)

enum class EntranceTransition { SuspendEntrance }

sealed class OverlayModalityPolicy {
    /** Input to [anchor]'s screen is held while the overlay shows, dimmed by [color]'s alpha. */
    class AnchoredView(val anchor: View, val color: Int) : OverlayModalityPolicy()
}

/** Shows [overlay] as a loading dialog at its progress; closing it runs the overlay's own callback. */
fun Fragment.showOverlay(overlay: SuperResolveProgressOverlay, option: PresenterOption): LoadingDialog =
    LoadingDialog(requireContext()).apply {
        progress = overlay.progress
        setCancelable(option.dismissOnBackPressed)
        (option.modalityPolicy as? OverlayModalityPolicy.AnchoredView)?.let { window?.setDimAmount(Color.alpha(it.color) / 255f) }
        setOnDismissListener { overlay.onClosed() }
        show()
    }
