package ai.cyvevia.video.login.uistate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle. Binding after login is on unless disabled.
 */
@Parcelize
data class LoginParameter(
    val complianceAgreement: Boolean = false,
    val showTipsBubble: Boolean = false,
    val bindingAfterLogging: Boolean = true,
) : Parcelable

/** The login page of the playground; this login page shows no header image either way. */
@Suppress("UNUSED_PARAMETER")
fun LoginParameter(showImage: Boolean): LoginParameter = LoginParameter()
