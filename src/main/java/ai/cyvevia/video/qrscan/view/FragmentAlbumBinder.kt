package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.databinding.FragmentAlbumBinding
import android.view.View

// A Kotlin class cannot extend FunctionReferenceImpl (a Function<Any?>) and Function1<View, FragmentAlbumBinding> at once.
class FragmentAlbumBinder(val arity: Int) :
    Function1<View, FragmentAlbumBinding> {
    override fun invoke(p1: View) = FragmentAlbumBinding.bind(p1)
    companion object {
        // Shared instance; arity 1 matches the single View parameter of bind.
        val FRAGMENT_ALBUM_BINDER = FragmentAlbumBinder(1)
    }

}
