/*
 * Binds an already inflated root view to DialogHuaweiLoginBinding; the private constructor makes
 * the shared bindingFactory the only instance.
 */
package ai.cyvevia.video.login

import ai.cyvevia.video.databinding.DialogHuaweiLoginBinding
import android.view.View

class HuaweiLoginBinder private constructor() : (View) -> DialogHuaweiLoginBinding {
    override fun invoke(rootView: View): DialogHuaweiLoginBinding {
        return DialogHuaweiLoginBinding.bind(rootView)
    }
    companion object {
        val bindingFactory = HuaweiLoginBinder()
    }
}
