package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.databinding.FragmentCameraBinding
import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

class FragmentCameraBinder(arity: Int) :
    FunctionReferenceImpl(arity, FragmentCameraBinding::class.java, "bind", "bind(Landroid/view/View;)Lai/cyvevia/video/databinding/FragmentCameraBinding;", 0),
    Function1<View, FragmentCameraBinding> {
    override fun invoke(p1: View) = FragmentCameraBinding.bind(p1)
    companion object {
        // Shared instance; arity 1 matches bind's single View parameter, and invoke calls the
        // generated bind directly.
        val FRAGMENT_CAMERA_BINDER = FragmentCameraBinder(1)
    }

}
