package ai.cyvevia.video.qrscan.view

import ai.cyvevia.video.databinding.FragmentAlbumBinding
import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

class FragmentAlbumBinder(arity: Int) :
    FunctionReferenceImpl(arity, FragmentAlbumBinding::class.java, "bind", "bind(Landroid/view/View;)Lai/cyvevia/video/databinding/FragmentAlbumBinding;", 0),
    Function1<View, FragmentAlbumBinding> {
    override fun invoke(p1: View) = FragmentAlbumBinding.bind(p1)
    companion object {
        // Shared instance; arity 1 matches the single View parameter of bind named in the metadata
        // above.
        val FRAGMENT_ALBUM_BINDER = FragmentAlbumBinder(1)
    }

}
