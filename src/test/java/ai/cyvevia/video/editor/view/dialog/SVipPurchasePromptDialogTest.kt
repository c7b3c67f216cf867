/*
 * Drives the SVIP purchase prompt inside a Robolectric activity. It is shown through the fragment
 * manager, and then its binding's buttons are clicked one after another and each effect is
 * checked. The show listener is set before show so that the flag can flip. The binding is read
 * only after the pending transaction and the looper idle that make the dialog show.
 */
package ai.cyvevia.video.editor.view.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SVIP prompt shows, "don't show again" flips its check, the main button runs the caller's action and close dismisses it. */
@RunWith(RobolectricTestRunner::class)
class SVipPurchasePromptDialogTest {
    @Test
    fun promptButtons() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val prompt = SVipPurchasePromptDialog()
        var shown = false
        prompt.setOnShowListener { shown = true }
        prompt.show(activity.supportFragmentManager, "SVipPurchasePromptDialog")
        // executePendingTransactions runs the show transaction at once, and the looper idle then
        // delivers the queued show callback.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown)

        var learnMore = false
        prompt.setOnMainButtonClick { learnMore = true }
        val binding = prompt.binding
        // The check starts off, so the assertion after the click shows that the click turned it
        // on.
        assertFalse(binding.toggleButton.isChecked)
        binding.btnNotShowAgain.performClick()
        assertTrue(binding.toggleButton.isChecked)
        binding.btnLearnAbout.performClick()
        assertTrue(learnMore)

        binding.btnClose.performClick()
        // The dismissal is queued, so the looper is idled before isShowing is read. A null dialog
        // counts as not showing.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prompt.dialog?.isShowing ?: false)
    }
}
