/*
 * A Runnable with two jobs, chosen by the constructor that built it, with the same fields reused
 * for both. The view form (mode 0) grows a child's hit rectangle by insetX and insetY on each side
 * and records it in the parent's MultiViewTouchDelegate. The texture form (mode 1) creates an
 * empty RGBA texture of the given size on the thread that runs it, which needs a current GL
 * context. It then stores the texture id in the ObjectRef and opens the ConditionVariable, so a
 * thread blocked on it can read the id.
 */
package com.renbenix.cyvevia.util.extensions

import android.graphics.Rect
import android.opengl.GLES20.*
import android.os.ConditionVariable
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

class ViewTaskRunnable : Runnable {
    private val mode: Int
    private val target: Any
    private val holder: Any
    private val sizeOrInsetX: Int
    private val sizeOrInsetY: Int

    /**
     * Texture form: width and height go into the shared size fields, and holder is opened when the
     * texture is ready.
     */
    constructor(
        width: Int,
        height: Int,
        target: Ref.ObjectRef<Int>,
        holder: ConditionVariable
    ) {
        mode = 1
        this.sizeOrInsetX = width
        this.sizeOrInsetY = height
        this.target = target
        this.holder = holder
    }

    /**
     * Hit-area form: holder is the parent whose touch delegate receives the enlarged rectangle.
     */
    constructor(
        holder: ViewGroup,
        target: View,
        insetX: Int,
        insetY: Int,
    ) {
        mode = 0
        this.target = target
        sizeOrInsetX = insetX
        sizeOrInsetY = insetY
        this.holder = holder
    }

    override fun run() {
        when (mode) {
            0 -> {
                val view = target as View
                val viewGroup = holder as ViewGroup
                val rect = Rect()
                view.getHitRect(rect)
                // A negative inset enlarges the rectangle: (10, 10, 50, 50) with insetX 8 and
                // insetY 4 becomes (2, 6, 58, 54).
                rect.inset(-sizeOrInsetX, -sizeOrInsetY)
                val touchDelegate = viewGroup.touchDelegate
                // If the parent's delegate is anything else, nothing is recorded, so the
                // MultiViewTouchDelegate must be set on the parent before this runs.
                if (touchDelegate is MultiViewTouchDelegate) {
                    touchDelegate.hitAreas[view] = rect
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val textureIdHolder = target as Ref.ObjectRef<Int>
                val segmentTexture = holder as ConditionVariable
                val textures = IntArray(1)
                glGenTextures(1, textures, 0)
                val textureId = textures[0]
                glActiveTexture(GL_TEXTURE0)
                glBindTexture(GL_TEXTURE_2D, textureId)
                // The null data allocates sizeOrInsetX × sizeOrInsetY pixels of 4 bytes each with
                // undefined contents; 1080×1920 takes about 8.3 MB.
                glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, sizeOrInsetX, sizeOrInsetY
                    , 0, GL_RGBA, GL_UNSIGNED_BYTE, null)
                // Linear filtering without mipmaps plus clamp-to-edge wrapping lets OpenGL ES 2.0
                // sample textures whose sides are not powers of two.
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
                // The id is stored before open(), so the thread released by open() reads the new
                // value.
                textureIdHolder.element = textureId
                segmentTexture.open()
            }
        }
    }
}
