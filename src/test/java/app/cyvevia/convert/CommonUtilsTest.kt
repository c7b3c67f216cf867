/*
 * Checks three text conversions: a server VIP status response into the app's VIP info, signature
 * bytes into colon-separated hex, and backslash-u escapes in text into the characters they name.
 */
package app.cyvevia.convert

import ai.cyvevia.video.user.model.VipGrade
import ai.cyvevia.video.user.model.VipStage
import ai.cyvevia.video.user.model.VipStatus
import ai.video.cyvevia.api.user.data.UserVipStatusResponse
import app.cyvevia.convert.CommonUtils.Companion.toVipInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    @Test
    fun serverVipTextBecomesVipInfo() {
        // The expiry is given in seconds, and the assertion below expects it multiplied by 1000
        // into a millisecond Date.
        val info = UserVipStatusResponse("HalfYear", "TrialPeriod", "SVIP", "", 1_700_000_000L).toVipInfo()
        assertEquals(VipStatus.HALF_YEAR, info.state)
        assertEquals(Date(1_700_000_000_000L), info.expire)
        assertEquals(VipGrade.SVIP, info.grade)
        assertEquals(VipStage.TRIAL_PERIOD, info.stage)
    }

    @Test
    fun unknownVipTextIsDefaultAndExpiresNow() {
        val before = System.currentTimeMillis()
        // Text that matches no known status, grade or stage falls back to the defaults, and the
        // past timestamp given here is not used: the expiry is expected to be no earlier than the
        // moment before the call.
        val info = UserVipStatusResponse("gold", "later", "x", "", 1_700_000_000L).toVipInfo()
        assertEquals(VipStatus.DEFAULT, info.state)
        assertEquals(VipGrade.DEFAULT, info.grade)
        assertEquals(VipStage.NO, info.stage)
        assertTrue(info.expire.time >= before)
    }

    @Test
    fun signatureBytesAreColonSeparatedUpperHex() {
        // -1 and -128 must print as FF and 80, so each byte is read unsigned, and 0A shows that a
        // single digit keeps its leading zero.
        assertEquals("0A:FF:80", CommonUtils.bytesToHex(byteArrayOf(0x0A, -1, -128)))
    }

    @Test
    fun plainTextAroundEscapesIsKept() {
        assertEquals("Hi \u263a!", CommonUtils.unescapeUnicode("Hi \\u263a!"))
    }
}
