/*
 * Offers three speed options in a non-floating bottom sheet. onCreate sets the lazily inflated
 * layout as content, wires the scale, curve and reverse rows to SpeedOptionClickListener with
 * indices 0, 1 and 2, and picks the localized limit-free badge. onStart runs on every show. It
 * makes the window transparent and edge-to-edge, then hides the system bars, which a swipe brings
 * back only for a moment.
 */
package ai.cyvevia.video.editor.speed

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.DialogSpeedFunctionsBinding
import ai.cyvevia.video.editor.EditorSpeedCallback
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renbenix.cyvevia.util.extensions.ContextUtils.isChineseLanguage

class SpeedFunctionsDialog(
    context: Context,
) : BottomSheetDialog(context, R.style.BottomSheetDialog_NonFloating){


    @JvmField var callback: EditorSpeedCallback? = null

    interface Callback

    /**
     * Lazy inflation defers the layoutInflater use to the first access in onCreate.
     */
    private val binding by lazy { DialogSpeedFunctionsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.ScaleSpeedFunction.setOnClickListener(SpeedOptionClickListener(this, DEFAULT_STATE))
        binding.curveSpeedFunction.setOnClickListener(SpeedOptionClickListener(this, 1))
        binding.reverseSpeedFunction.setOnClickListener(SpeedOptionClickListener(this, 2))

        // The Chinese-language check only swaps the badge image; the rest of the layout is
        // unchanged.
        if (isChineseLanguage(context)) {
            binding.reverseSpeedLimitFree.setImageResource(R.drawable.icon_limit_free_cn)
        } else {
            binding.reverseSpeedLimitFree.setImageResource(R.drawable.icon_limit_free)
        }
    }

    override fun onStart() {
        super.onStart()
        // The window can be null, and then none of the window styling is applied.
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Lets the window extend past the screen areas normally reserved for system bars.
            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            WindowCompat.setDecorFitsSystemWindows(it, false)
            val windowInsetsController =
                WindowCompat.getInsetsController(it, it.decorView)
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
