/*
 * Handles clicks on the login sheet's buttons, chosen by action. Action 0 adds
 * DefaultLoginFragment as a child of the sheet and passes the current loading state in its
 * arguments. Any other value starts third-party login in the view model's scope.
 */
package ai.cyvevia.video.login

import ai.cyvevia.video.login.uistate.LoginParameter
import ai.cyvevia.video.login.view.DefaultLoginFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoginActionClickListener(val fragment: ThirdAuthLoginFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                //打开默认登录页
                val parameter = LoginParameter(fragment.viewModel.loadingFlow.value)
                val loginFragment = DefaultLoginFragment()
                val bundle = Bundle()
                bundle.putParcelable("DefaultLoginFragmentKey", parameter)
                loginFragment.arguments = bundle
                val transaction = fragment.childFragmentManager.beginTransaction()
                transaction.add(loginFragment, "defaultLogin")
                transaction.commit()
                // Any result posted under "login_result_key" dismisses the whole sheet; the result
                // bundle itself is not read.
                loginFragment.setFragmentResultListener("login_result_key") { _, _ ->
                    fragment.dismiss()
                }
            }

            else -> {
                val model = fragment.viewModel
                val childFragmentManager = fragment.childFragmentManager
                // requireContext() is read at click time, while the fragment must be attached, and
                // is handed to the emitter together with the child manager.
                val context = fragment.requireContext()
                //开始第三方登录
                model.viewModelScope.launch {
                    ThirdAuthLoginEmitter(model, childFragmentManager, context).emitLogin()
                }
            }
        }
    }
}
