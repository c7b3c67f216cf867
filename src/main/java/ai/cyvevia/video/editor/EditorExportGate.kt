package ai.cyvevia.video.editor

import ai.cyvevia.video.user.model.LoginType
import ai.video.cyvevia.api.user.data.OnlineStatusResponse
import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import app.account.vip.UserVipStatusLambda
import app.user.AccountSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The members that the editor's export gate (EditorLoginWelfareCheck) and its welfare dialog's
// callback (LoginWelfareCallback) call.

/**
 * The export gate's account check: with no account signed in there is nothing to check (false).
 * A signed-in account asks the server whether it was logged in elsewhere (true: the gate shows the
 * logout dialog); when it was not, its VIP state is refreshed from the server (false). Null when
 * the server gives no answer: the gate then stops.
 */
suspend fun EditorViewModel.checkAuthAndRefresh(): Boolean? {
    if (!AccountSession.isSignedIn()) return false
    // The view model's helper is the online-status check (PresetHelper kind 13).
    val status = presetHelper.runSuspendTask() as? OnlineStatusResponse ?: return null
    if (status.logout) return true
    withContext(Dispatchers.IO) { UserVipStatusLambda()() }
    return false
}

/** The editor's view model, under the name the welfare dialog's callback reads it by. */
val EditorFragment.omitEditorViewModel: EditorViewModel get() = editorViewModel

/** Logs in with [loginType] (LoginCheckAction); [onResult] gets whether the login succeeded. */
fun EditorViewModel.tryLoginCheck(
    fragmentManager: FragmentManager,
    context: Context,
    loginType: LoginType,
    onResult: (Boolean) -> Unit,
) {
    viewModelScope.launch { LoginCheckAction(this@tryLoginCheck, fragmentManager, context, loginType, onResult).run() }
}
