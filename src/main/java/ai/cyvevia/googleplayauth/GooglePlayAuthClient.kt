/*
 * Implements ThirdAuthClient over a PlaySignInClient that initialize builds, so initialize must
 * run before the other methods. silentSignIn chooses one of three pending results: an eligible
 * sign-in saved in SavedSignInStore, a result already holding a failure status when the client's
 * implementation mode is 3, or a live SilentSignInCall. It then connects that pending result to a
 * task through TaskStatusListener and RESULT_CONVERTER, and the task reports to a
 * SilentSignInListener built from the caller's callback and request. signOut and revokeAccess pass
 * their calls to the client and run the callback from a lambda.
 */
package ai.cyvevia.googleplayauth

import ai.cyvevia.thirdauthclientbase.ThirdAuthClient

import android.content.Context
import android.os.Looper

import apierrors.ApiErrorMapper

import apiclient.PendingResultHolder

import apiutil.Checks
import apiutil.TaskStatusListener

import authapi.AuthApis

import authcallbacks.ThirdAuthSignInCallback

import authlisteners.SilentSignInListener

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.common.reflect.g_2

import playsignin.PlaySignInClient
import playsignin.PlaySignInResult

import signinsupport.SavedSignInStore
import signinsupport.SignInLogging
import signinsupport.SilentSignInCall

internal class GooglePlayAuthClient : ThirdAuthClient {
    /**
     * Assigned only in initialize, and every other method reads it, so calling any of them first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mGoogleSignInClient: PlaySignInClient

    override fun silentSignIn(
        request: g_2,
        callback: ThirdAuthSignInCallback,
    ) {
        val client = mGoogleSignInClient
        val apiClient = client.apiClient
        val appContext = client.context
        val options = client.apiOptions as GoogleSignInOptions
        // Only implementation mode 3 selects the branch that skips the silent call and reports a
        // failure status.
        val signInUnsupported = client.implementationMode() == 3
        val logger = SignInLogging.LOGGER
        logger.d("silentSignIn()")
        logger.d("getEligibleSavedSignInResult()")
        Checks.checkNotNull(options)
        val store = SavedSignInStore.getInstance(appContext)
        // Read while holding the store's monitor; null means no options were saved, and no saved
        // result is then used.
        val savedOptions = synchronized(store) { store.savedOptions as GoogleSignInOptions? }
        // The stored sign-in is reused only when it covers the requested account and scopes
        // and does not expire within the next five minutes.
        val savedResult =
            if (savedOptions != null) {
                val savedAccount = savedOptions.u
                val requestedAccount = options.u
                // Account values are compared with equals, so two nulls match. Set t is compared
                // as sets, so duplicates do not count: saved {a, b} covers requested {a}, but not
                // requested {a, c}. When options.v is set, the saved options need v as well and an
                // equal y.
                if (savedAccount == requestedAccount &&
                    !options.w &&
                    (!options.v || (savedOptions.v && Checks.areEqual(options.y, savedOptions.y))) &&
                    HashSet(ArrayList(savedOptions.t)).containsAll(HashSet(ArrayList(options.t)))
                ) {
                    val account = synchronized(store) { store.savedAccount as GoogleSignInAccount? }
                    // Seconds since the epoch are compared with account.z minus 300: for z =
                    // 10,000 the account is reused only while the current second is below 9,700.
                    if (account != null && System.currentTimeMillis() / 1000L < account.z - 300L) {
                        PlaySignInResult(account, Status.w)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
        // Each branch yields a PendingResultHolder, so the listener wiring below works the same
        // way whatever the source of the result.
        val holder =
            if (savedResult != null) {
                logger.d("Eligible saved sign in result found")
                val result: BasePendingResult<PlaySignInResult> =
                    com.google.android.gms.common.api.g_2(apiClient, 0)
                result.w(savedResult)
                PendingResultHolder(result)
            } else if (signInUnsupported) {
                // Silent sign-in is not attempted; the result only carries a failure status.
                val failedResult = PlaySignInResult(null, Status(4, null, null, null))
                val result: BasePendingResult<PlaySignInResult> =
                    com.google.android.gms.common.api.g_2(apiClient, 0)
                result.w(failedResult)
                PendingResultHolder(result)
            } else {
                logger.d("trySilentSignIn()")
                // The call object is both handed to the API for execution and wrapped as the
                // pending result, so the listener below waits on that same call.
                val call = SilentSignInCall(apiClient, appContext, options)
                apiClient.api.execute(0, call)
                PendingResultHolder(call)
            }
        val converter = PlaySignInClient.RESULT_CONVERTER
        val taskSource = com.google.android.gms.tasks.a_2()
        // TaskStatusListener joins the holder, the task source and the converter; once it is
        // registered on the pending result, SilentSignInListener is attached to the task, and this
        // client is passed to it.
        val statusListener = TaskStatusListener(holder, taskSource, converter)
        holder.pendingResult.s(statusListener)
        taskSource.a.b(SilentSignInListener(callback, request, this))
    }

    /**
     * Calls the client's signOut and passes b a lambda that invokes callback with no arguments.
     */
    override fun signOut(callback: ai.cyvevia.video.login.usecase.SignOutCallback) {
        mGoogleSignInClient
            .signOut()
            .b {
                callback()
            }
    }

    /**
     * Follows the same pattern as signOut, but through revokeAccess.
     */
    override fun revokeAccess(callback: ai.cyvevia.video.login.usecase.SignOutCallback) {
        mGoogleSignInClient
            .revokeAccess()
            .b {
                callback()
            }
    }

    /**
     * Copies each field of the default options D, adds this server client id and a fixed scope
     * set, and then creates the client. Every other method needs this to run first.
     */
    override fun initialize(context: Context) {
        val serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
        val defaultOptions = GoogleSignInOptions.D
        Checks.checkNotNull(defaultOptions)
        val scopes = HashSet(defaultOptions.t)
        val serverAuthCodeRequested = defaultOptions.w
        val forceCodeForRefreshToken = defaultOptions.x
        val existingServerClientId = defaultOptions.y
        val account = defaultOptions.u
        val hostedDomain = defaultOptions.z
        val extensions = GoogleSignInOptions.a0(defaultOptions.A)
        val logSessionId = defaultOptions.B
        // Throws if the id is empty. The next check also rejects defaults that already hold a
        // different server client id.
        Checks.checkNotEmpty(serverClientId)
        Checks.checkArgument(
            existingServerClientId == null || existingServerClientId == serverClientId,
            "two different server client ids provided",
        )
        scopes.add(GoogleSignInOptions.F)
        scopes.add(GoogleSignInOptions.E)
        if (scopes.contains(GoogleSignInOptions.I)) {
            val scope = GoogleSignInOptions.H
            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }
        }
        // G is added when there is no account or when any scope is present.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.G)
        }
        // Account, w, x, z and B come straight from the defaults. The scope list, the server
        // client id and the leading and fourth arguments are set here.
        val gso =
            GoogleSignInOptions(
                3,
                ArrayList(scopes),
                account,
                true,
                serverAuthCodeRequested,
                forceCodeForRefreshToken,
                serverClientId,
                hostedDomain,
                extensions,
                logSessionId,
            )
        val api = AuthApis.GOOGLE_SIGN_IN
        val exceptionMapper = ApiErrorMapper(23)
        // Error mapper 23 and the main looper go into the settings that the client is built with.
        val settings = com.google.android.gms.common.api.c_2(exceptionMapper, Looper.getMainLooper())
        mGoogleSignInClient = PlaySignInClient(context, api, gso, settings)
    }
}
