/*
 * Serves as one step of the action interceptor chain: it reads BottomContentContract.isAgreed()
 * and either lets the action through or shows a terms toast and stops it. The activity is held
 * only weakly, and the lifecycle argument is not stored.
 */
package ai.cyvevia.video.vip.delegate.chain

import ai.cyvevia.video.R
import ai.cyvevia.video.vip.delegate.BottomContentContract
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import java.lang.ref.WeakReference
import appcontext.AppContext

/**
 * 协议合约检测拦截器
 * 功能：根据底部内容合约的状态决定是否弹出协议勾选提示并阻止后续操作
 */
class AgreementCheckInterceptor(
    activity: AppCompatActivity?,
    lifecycle: Lifecycle?,
    bottomContentContract: BottomContentContract
) : IActionInterceptor {
    /**
     * A weak reference keeps the interceptor from holding the activity alive; a null activity
     * gives a reference whose get() returns null.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private val contract: BottomContentContract

    init {
        activityRef = WeakReference<AppCompatActivity>(activity)
        this.contract = bottomContentContract
    }

    /**
     * 执行协议合约检测拦截
     * contract.isAgreed() 返回 true 时提示勾选协议并拦截，否则放行
     * @return true表示拦截请求（阻止后续操作），false表示放行请求（允许后续操作）
     */
    override suspend fun intercept(): Boolean {
        if (!contract.isAgreed()) {
            return false
        }
        // The toast is shown with the application context, so it works even if the activity is
        // already gone.
        Toast.makeText(AppContext.getAppInstance(), R.string.hw_select_terms, Toast.LENGTH_SHORT).show()
        return true
    }
}
