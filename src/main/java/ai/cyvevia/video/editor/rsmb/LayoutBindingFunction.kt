/*
 * Wraps the generated binding's static bind call as a one-argument View-to-binding function. This
 * lets code that expects such a function receive it, and the companion keeps one shared instance.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.databinding.FragmentReelsmartMotionBlurLayoutBinding
import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("FunctionNaming")
class LayoutBindingFunction :
    FunctionReferenceImpl(1, FragmentReelsmartMotionBlurLayoutBinding::class.java, "bind", "bind(Landroid/view/View;)Lai/cyvevia/video/databinding/FragmentReelsmartMotionBlurLayoutBinding;", 0),
    Function1<View, FragmentReelsmartMotionBlurLayoutBinding> {
    override fun invoke(p1: View): FragmentReelsmartMotionBlurLayoutBinding =
        FragmentReelsmartMotionBlurLayoutBinding.bind(p1)
    companion object {
        val bindFunction = LayoutBindingFunction()
    }
}
