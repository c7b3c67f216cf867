package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.databinding.FragmentCameraBinding
import android.view.View

// A Kotlin class cannot extend FunctionReferenceImpl (a Function<Any?>) and Function1<View, FragmentCameraBinding> at once.
class FragmentCameraBinder(val arity: Int) :
    Function1<View, FragmentCameraBinding> {
    override fun invoke(p1: View) = FragmentCameraBinding.bind(p1)
    companion object {
        // Shared instance; arity 1 matches bind's single View parameter, and invoke calls the
        // generated bind directly.
        val FRAGMENT_CAMERA_BINDER = FragmentCameraBinder(1)
    }

}
