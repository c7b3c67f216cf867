package login

import app.account.AccountInfo
import app.user.AccountSession

/** The signed-in account under the name the preset chain reads it by. */
object LoginModel {
    /** The signed-in account, or null when nobody is signed in. */
    fun currentUserInfo(): AccountInfo? = AccountSession.getAccount()
}
