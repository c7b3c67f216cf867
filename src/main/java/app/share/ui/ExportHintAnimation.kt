/*
 * Shows the export-success hint on the share screen. It waits 500 ms, writes the account's free
 * export count into the hint text, then slides the hint down from 150 dp above its place while
 * fading it in over 300 ms. After 3 more seconds it fades the hint out and sets it to GONE once
 * the fade ends.
 */
package app.share.ui

import ai.cyvevia.video.R
import ai.cyvevia.video.output.ShareFragment
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import app.user.AccountSession
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import kotlinx.coroutines.delay

suspend fun exportHintAnimation(fragment: ShareFragment){
    delay(500)
    val binding = fragment.binding
    val l = binding.exportSuccessHint
    // The count is stored on the view first because the format call below reads it back from the
    // view.
    l.currentFreeCount = AccountSession.getAccountCount();
    binding.exportSuccessHint
        .findViewById<TextView>(R.id.export_success_hint_text3)!!
        .text = java.lang.String.format(getStringRes(R.string.str_current_free_export_count,
        binding.exportSuccessHint.context),binding.exportSuccessHint.currentFreeCount)
    binding.exportSuccessHint.visibility = View.VISIBLE
    val animatorSet = AnimatorSet()
    // The hint starts 150 dp above its layout position and settles at 0, moving together with the
    // fade-in.
    val anim1 = ObjectAnimator.ofFloat(binding.exportSuccessHint, "translationY",dpToPxFloat(-150),0f)
    val anim2 = ObjectAnimator.ofFloat(binding.exportSuccessHint, "alpha",0f,1f)
    animatorSet.playTogether(anim1,anim2)
    animatorSet.duration = 300
    animatorSet.interpolator = DecelerateInterpolator();
    animatorSet.start()
    // This wait starts right after the 300 ms animation is launched, so the hint stays fully
    // visible for about 2.7 s.
    delay(3000)

    // The binding is read again after the wait, the hint is hidden once it has faded out.
    val hintView = fragment.binding.exportSuccessHint
    hintView.animate()
        .alpha(0f)
        .withEndAction { hintView.visibility = View.GONE }
        .start()
}
