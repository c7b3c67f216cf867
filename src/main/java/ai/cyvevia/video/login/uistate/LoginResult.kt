/*
 * Parcelable login result carrying one flag: whether the login completed.
 */
package ai.cyvevia.video.login.uistate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginResult(val isCompleted: Boolean) : Parcelable
