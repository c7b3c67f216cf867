/*
 * Shows the launch screen and picks the next step. If the agreement preference is true or unset,
 * it loads a splash image for the screen shape and language and shows the agreement dialog, whose
 * callback continues start-up. Otherwise it opens MainActivity with a fade and closes itself.
 */
package ai.cyvevia.video.splash

import ai.cyvevia.video.MainActivity
import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ActivitySplashLayoutBinding
import ai.cyvevia.video.editor.utils.AppPreferences
import ai.cyvevia.video.editor.utils.DialogFragmentPresenter
import ai.cyvevia.video.privacy.UserAgreementDialogFragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import ui.setFullscreenImmersive

import com.bumptech.glide.Glide
import com.renbenix.cyvevia.util.extensions.ContextUtils

import kotlin.LazyThreadSafetyMode

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity(R.layout.activity_splash_layout) {

    /**
     * Inflated on first access; NONE skips synchronization, which holds while it is only read on
     * the main thread.
     */
    private val binding: ActivitySplashLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySplashLayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash-screen library requires, together with the
        // cutout and immersive window setup.
        installSplashScreen()
        val attributes = window.attributes
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attributes
        setFullscreenImmersive()
        super.onCreate(savedInstanceState)

        // The layout id passed to the constructor is replaced here, so splashImage comes from this
        // binding's view.
        setContentView(binding.root)
        // 检查用户隐私协议和用户服务协议
        val isNeedAgreement = AppPreferences.getBoolean("key_show_user_agreement", true)
        if (isNeedAgreement) {
            // 用户未同意隐私政策和用户服务协议
            val screenSize = ContextUtils.getScreenSize(this)
            // Height over width: a 1080x2400 portrait screen gives about 2.22 and the long image;
            // square or landscape gives 1.0 or less and the short one.
            val resolvedSize = screenSize.height.toFloat() / screenSize.width.toFloat()
            val drawableRes = if (resolvedSize > 1.0f) {
                // 如果是长屏
                if (ContextUtils.isChineseLanguage(this)) {
                    R.drawable.icon_splash_long_cn
                } else {
                    R.drawable.icon_splash_long_en
                }
            } else {
                // 如果是短屏
                if (ContextUtils.isChineseLanguage(this)) {
                    R.drawable.icon_splash_short_cn
                } else {
                    R.drawable.icon_splash_short_en
                }
            }
            Glide.with(this)
                .load(drawableRes)
                .centerCrop()
                .into(binding.splashImage)
            // 弹出用户协议弹框
            val fragment = UserAgreementDialogFragment()
                .apply {
                    // On acceptance this runs the deferred start-up, then opens MainActivity and
                    // finishes the splash, so Back does not return here.
                    dialogBinding = PrivacyDisagreeCallback(this@SplashActivity)
                }
            // Added as a lifecycle observer before showing, so the presenter receives this
            // activity's lifecycle events.
            val presenter = DialogFragmentPresenter(this)
            lifecycle.addObserver(presenter)
            presenter.showDialog(fragment, "user_agreement_dialog")
        } else {
            // 用户已经同意隐私协议服务协议
            val options = ActivityOptionsCompat.makeCustomAnimation(
                this@SplashActivity, android.R.anim.fade_in, android.R.anim.fade_out
            )
            startActivity(Intent(this, MainActivity::class.java), options.toBundle())
            // Finishing drops the splash from the back stack.
            finish()
        }
    }
}
