/*
 * Adapts two untyped arguments to one of two actions chosen by type. A type of 0 forwards a tapped
 * position and item to the GalleryFragment's gallery interface. Any other type builds a
 * SurfaceTextureHolder from an EGL context and display and stores it in the given Ref.
 */
package ai.cyvevia.video.album.ui

import android.opengl.EGLContext
import android.opengl.EGLDisplay
import app.gl.SurfaceTextureHolder
import kotlin.jvm.internal.Ref
import album2.GalleryImageItem

class ActionCallback(
    val target: Any,
    val type: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when(type){
            0->{
                val position = (p1 as Number).toInt()
                val item = p2 as GalleryImageItem
                val galleryInterface = (target as GalleryFragment).galleryInterface
                // Skipped while galleryInterface is null, which is the case before
                // GalleryAttachListener finds one.
                galleryInterface?.updateSelection(
                    position = position,
                    item = item,
                )
            }
            else->{
                val eglContext = p1 as EGLContext
                val eglDisplay = p2 as EGLDisplay
                @Suppress("UNCHECKED_CAST")
                val holderRef = target as Ref.ObjectRef<SurfaceTextureHolder>

                holderRef.element = SurfaceTextureHolder(
                    eglContext,
                    eglDisplay
                )
            }
        }

    }
}
