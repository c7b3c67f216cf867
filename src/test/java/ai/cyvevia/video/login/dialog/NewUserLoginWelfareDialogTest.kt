/*
 * Shows the welfare dialog fragment twice in one activity, each time as a new fragment whose
 * callback appends to one list. The confirm button must close the first dialog, and the close icon
 * on the second dialog must report dismiss. The list must then read confirm and dismiss, in that
 * order.
 */
package ai.cyvevia.video.login.dialog

import ai.cyvevia.video.R
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The new-user welfare dialog hands its buttons to the editor's callback: claim signs in, the others decline. */
@RunWith(RobolectricTestRunner::class)
class NewUserLoginWelfareDialogTest {

    @Test
    fun buttonsAnswerTheCallback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = mutableListOf<String>()
        // A new fragment is made for each show, because the first one is gone after confirm.
        fun show() {
            NewUserLoginWelfareDialogFragment().apply {
                callback = object : NewUserLoginWelfareDialogFragment.ILoginWelfareCallback {
                    override fun onConfirm() { answers += "confirm" }
                    override fun onDismiss() { answers += "dismiss" }
                }
            }.show(activity.supportFragmentManager, "welfareDialog")
            // Idling the main looper lets the fragment transaction run so the dialog exists before
            // its views are clicked.
            ShadowLooper.idleMainLooper()
        }

        show()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBt).performClick()
        ShadowLooper.idleMainLooper()
        // Confirm must close the dialog as well as answer the callback.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        show()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivClose).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("confirm", "dismiss"), answers)
    }
}
