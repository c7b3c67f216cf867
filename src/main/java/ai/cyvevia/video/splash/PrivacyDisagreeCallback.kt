/*
 * Handles the agreement dialog's three outcomes: accepting saves the choice, sets a completion
 * hook and starts deferred initialization; declining ends the process; dismissing does nothing.
 */
package ai.cyvevia.video.splash

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.editor.utils.AppPreferences

import android.content.Intent

import app.dialog.AppInitTask

import com.renbenix.cyvevia.uiwidgetModule.dialog.IOperationDialogCallback

import kotlinx.coroutines.launch

import kotlin.system.exitProcess

class PrivacyDisagreeCallback(
    private val splashActivity: SplashActivity
) : IOperationDialogCallback {
    override fun onPositiveClick() {
        // 用户同意协议，记录状态并执行初始化
        AppPreferences.putBoolean("key_show_user_agreement", false)
        AppInitTask.onInitialized = {
            splashActivity.startActivity(Intent(splashActivity, MainActivity::class.java))
            splashActivity.finish()
        }
        AppInitTask.scope.launch {
            AppInitTask.initialize()
        }
    }

    override fun onNegativeClick() {
        // 用户不同意协议，直接退出程序
        exitProcess(0)
    }

    override fun onDismiss() {
        //do nothing.
    }
}
