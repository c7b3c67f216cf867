package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.renbenix.cyvevia.uiwidget.databinding.DialogUserLoginAgrementBinding

/**
 * Asks for the user agreement before a login: the confirm button runs [callback], the cancel
 * button closes the dialog. [binding] is set by the caller before show().
 */
class UserLoginAgreementDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    lateinit var binding: DialogUserLoginAgrementBinding

    var callback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.confirmBt.setOnClickListener { callback?.invoke() }
        binding.cancelBt.setOnClickListener { dismiss() }
    }
}
