package app.user

import ai.cyvevia.video.user.model.LoginType
import ai.cyvevia.video.user.model.VipStatus
import app.account.AccountInfo
import app.account.UserInfo
import app.account.VipInfo
import app.network.device.PgNetwork
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeader

object AccountSession {

    /**
     * Both caches must be assigned before restoreSession, saveAccount, updateVipState or logout
     * runs, or those calls throw.
     */
    lateinit var accountCache: AccountCache
    lateinit var vipStateCache: VipStateCache

    /**
     * The Date is taken once, when this object is first initialised, so the default expiry is
     * fixed at that moment.
     */
    val defaultAccountState = UserInfo(
        vipInfo = VipInfo(VipStatus.DEFAULT, Date()),
        accountInfo = null,
    )

    private val accountFlow = MutableStateFlow<AccountInfo?>(null)
    internal val vipStateFlow = MutableStateFlow<VipInfo>(defaultAccountState.vipInfo)

    /**
     * Both sources start with a value, so this emits at once and again on every account or VIP
     * change.
     */
    private val accountUseCase = combine(accountFlow, vipStateFlow) { accountInfo, vipStateInfo ->
        UserInfo(vipInfo = vipStateInfo, accountInfo = accountInfo)
    }

    // 外部订阅使用的 StateFlow 包装
    val accountStateFlow: StateFlow<AccountInfo?> = accountFlow.asStateFlow()

    // 纯读取外部订阅 不负责副作用
    val sharedAccountUseCase: Flow<UserInfo> = accountUseCase

    val scope = CoroutineScope(Dispatchers.IO)

    suspend fun restoreSession(): UserInfo {
        val cachedLoginType = accountCache.loadLoginType()
        val cachedVipState: VipInfo
        val cachedAccount: AccountInfo?

        when (cachedLoginType) {
            // With no stored login type, both caches are wiped so stale VIP or account data is not
            // restored later. The in-memory flows are not touched here.
            null -> {
                vipStateCache.clear()
                accountCache.clear()
                return defaultAccountState
            }

            else -> {
                cachedVipState = vipStateCache.loadVipState()
                cachedAccount = accountCache.loadAccount()
            }
        }
        return UserInfo(cachedVipState, cachedAccount)
    }

    /**
     * Makes the stored session the current one: the account (with its request headers) and the
     * VIP state that the caches hold, or none when nothing is stored. The start runs it.
     */
    suspend fun refresh() {
        UpdateVipStateLambda()(scope)
    }

    fun getAccount() = accountFlow.value

    @get:JvmName("currentAccount")
    val account get() = getAccount()

    fun getAccountCount(): Int = getAccount()?.exportCountForFree ?: 0

    fun getUserName() = getAccount()?.data?.userId

    fun getVipState() = vipStateFlow.value

    fun hasPositiveCount(): Boolean {
        return (getAccount()?.exportCountForFree ?: 0) > 0
    }

    // 未登录的账号是 null，表示的是没有账号
    fun isSignedIn() = getAccount()?.data?.userId != null

    @JvmStatic
    fun isVip() = getVipState().isVip()

    /** An active VIP of the SVIP grade. */
    fun isSvip(): Boolean = isVipActive() && getVipState().grade == ai.cyvevia.video.user.model.VipGrade.SVIP

    /** An active VIP below the SVIP grade (one that can upgrade to SVIP). */
    fun isBasicVip(): Boolean = isVipActive() && !isSvip()

    fun isVipActive(): Boolean {
        val vipInfo = getVipState()
        // DEFAULT state is never active, whatever the expiry.
        if (vipInfo.state != VipStatus.DEFAULT) {
            return vipInfo.isUnexpired()
        }
        return false
    }


    suspend fun saveAccount(account: AccountInfo?) {
        // Headers and accountFlow change before the cache write, so memory is updated even if
        // saving throws.
        applyAccountHeaders(account)
        accountCache.saveAccount(account)
    }

    /** The signed-in account with the token that a refresh gave it (the token check's refresh); signed out, nothing changes. */
    suspend fun saveToken(token: ai.video.cyvevia.api.user.data.UserTokenResponse) {
        val account = getAccount() ?: return
        val data = account.data ?: return
        saveAccount(account.copy(data = data.copy(token = token.token, tokenExpire = token.tokenExpire, tokenEnd = token.tokenEnd)))
    }

    fun applyAccountHeaders(account: AccountInfo?) {
        val context = PgNetwork.appContext
        val mac = account?.data?.userId
        val token = account?.data?.token
        val headers = PgNetwork.extraHeaders
        // An empty id or token removes the header instead of sending an empty value.
        if (!mac.isNullOrEmpty()) {
            headers.put(PGHeader.UserID, mac)
        } else {
            headers.remove(PGHeader.UserID)
        }

        if (!token.isNullOrEmpty()) {
            headers.put(PGHeader.UserToken, token)
        } else {
            headers.remove(PGHeader.UserToken)
        }
        app.collect.EventReporter.userId = account?.data?.userId
        // Set last, so subscribers see the new account only after the headers match it.
        accountFlow.update { account }
    }

    fun updateVipState(vipState: VipInfo) {
        vipStateFlow.update { vipState }
        // The flow changes at once. The cache write runs later on IO, and its failure never
        // reaches the caller.
        scope.launch {
            vipStateCache.saveVipState(vipState)
        }
    }

    suspend fun logout() {
        vipStateFlow.update { defaultAccountState.vipInfo }
        vipStateCache.clear()
        // A null account removes both headers, clears the reporter id and empties accountFlow.
        AccountSession.applyAccountHeaders(defaultAccountState.accountInfo)
        accountCache.clear()
    }

    /** The account as it changes (sign-in, sign-out, a new account state). */
    val languageAndState: StateFlow<AccountInfo?> get() = accountStateFlow

    /** The VIP state as it changes. */
    val vipInfo: StateFlow<VipInfo> get() = vipStateFlow
}
