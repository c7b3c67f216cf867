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
