package ai.cyvevia.video.editor.interpolation

import android.opengl.EGLContext
import android.opengl.EGLDisplay

import app.render2.OutputSurface

import kotlin.jvm.internal.Ref

// Every variant installs a fresh output surface into the holder
internal class EglInitializer(private val holder: Ref.ObjectRef<OutputSurface>, variant: Int) :
    Function2<EGLContext, EGLDisplay, Unit> {
    /**
     * The context, display and variant are not used, and any surface already in holder is
     * overwritten.
     */
    override fun invoke(ctx: EGLContext, display: EGLDisplay) {
        holder.element = OutputSurface()
    }
}
