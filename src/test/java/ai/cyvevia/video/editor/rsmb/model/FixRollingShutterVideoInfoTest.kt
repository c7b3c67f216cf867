/*
 * Writes a FixRollingShutterVideoInfo to an Android Parcel, reads it back through CREATOR and
 * compares the two with equals.
 */
package ai.cyvevia.video.editor.rsmb.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The motion-blur result reaches the rolling-shutter page whole, through its parcel. */
@RunWith(RobolectricTestRunner::class)
class FixRollingShutterVideoInfoTest {
    @Test
    fun infoCrossesAParcelUnchanged() {
        // Each value is distinct, and the first one is null, so a field that is dropped or read in
        // the wrong order breaks equality.
        val info = FixRollingShutterVideoInfo(null, "org", "rsmb", 29.97f, 2_500_000L, 15, 1080, 1920, 75)
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        // Rewinds the parcel, because otherwise reading would start at the end of the written
        // data.
        parcel.setDataPosition(0)
        assertEquals(info, FixRollingShutterVideoInfo.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
