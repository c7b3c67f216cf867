/*
 * Draws a decoder's external OES texture onto a full-screen quad, with the option of taking the
 * alpha from a mask texture. createTexture runs on a GL thread whose context is current. It builds
 * the vertex buffer, links the program and looks up the attribute and matrix uniform locations.
 * Then it makes the OES texture that the drawing code binds together with those fields. release
 * deletes the program and the texture and zeroes their ids.
 */
package app.gl

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The external (OES) texture a decoder's SurfaceTexture renders into, and the program that draws
 * it: a quad of five floats per vertex (x, y, z, u, v), the SurfaceTexture's transform in
 * [stMatrix], and a mask sampler that is used only when flagRenderMask is set. Made on the GL
 * thread by [createTexture] (or [prepare]).
 */
class FrameSurfaceHolder {

    /**
     * Identity, so the quad's clip-space corners reach gl_Position unchanged unless a caller edits
     * this array before uploading it through mvpHandle.
     */
    @JvmField
    val mvpMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /**
     * Identity until the caller copies the SurfaceTexture's transform in; the vertex shader
     * multiplies each texture coordinate by it.
     */
    @JvmField
    val stMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /**
     * Four vertices of five floats each, 20 floats or 80 bytes, replaced by createTexture with the
     * flipY variant.
     */
    @JvmField
    var vertexBuffer: FloatBuffer = quad(false)

    @JvmField
    var program = 0

    /**
     * All four handles stay -1 until createTexture, which is the value GL returns for a name the
     * program lacks.
     */
    @JvmField
    var positionHandle = -1

    @JvmField
    var textureHandle = -1

    @JvmField
    var mvpHandle = -1

    @JvmField
    var stHandle = -1

    /** The OES texture id; 0 until [createTexture] ran. */
    @JvmField
    var textureId = 0

    val texture: Int
        get() = textureId

    /** Makes the program and the OES texture; [flipY] turns the picture upside down. */
    fun createTexture(flipY: Boolean) {
        vertexBuffer = quad(flipY)
        // linkProgram throws on a compile or link failure, and then no texture id is generated.
        program = linkProgram()
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        textureHandle = GLES20.glGetAttribLocation(program, "aTextureCoord")
        mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix")
        stHandle = GLES20.glGetUniformLocation(program, "uSTMatrix")
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        // Linear filtering and clamp-to-edge wrapping on both axes, set while the new texture is
        // bound.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // Checked once after all the calls, so an error from any earlier step of this method
        // surfaces here.
        VideoCodecFactory.checkGlError("glTexParameter")
    }

    fun prepare(flipY: Boolean) = createTexture(flipY)

    /** Deletes the program and the OES texture, on the GL thread that made them. */
    fun release() {
        // The zero checks skip objects that were never made, so release is harmless before
        // createTexture or when it is called twice.
        if (program != 0) GLES20.glDeleteProgram(program)
        if (textureId != 0) GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        program = 0
        textureId = 0
    }

    private fun linkProgram(): Int {
        val vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
        val fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER)
        val id = GLES20.glCreateProgram()
        GLES20.glAttachShader(id, vertex)
        GLES20.glAttachShader(id, fragment)
        GLES20.glLinkProgram(id)
        // The shaders are flagged for deletion right after linking and are freed together with the
        // program.
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
        val status = IntArray(1)
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] != GLES20.GL_TRUE) {
            val log = GLES20.glGetProgramInfoLog(id)
            GLES20.glDeleteProgram(id)
            throw RuntimeException("Could not link program: $log")
        }
        return id
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            throw RuntimeException("Could not compile shader $type: $log")
        }
        return shader
    }

    companion object {
        private const val VERTEX_SHADER = """
            uniform mat4 uMVPMatrix;
            uniform mat4 uSTMatrix;
            attribute vec4 aPosition;
            attribute vec4 aTextureCoord;
            varying vec2 vTextureCoord;
            void main() {
                gl_Position = uMVPMatrix * aPosition;
                vTextureCoord = (uSTMatrix * aTextureCoord).xy;
            }
        """

        private const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTextureCoord;
            uniform samplerExternalOES sTexture;
            uniform sampler2D sTextureMask;
            uniform int flagRenderMask;
            void main() {
                vec4 color = texture2D(sTexture, vTextureCoord);
                if (flagRenderMask == 1) {
                    color.a = texture2D(sTextureMask, vTextureCoord).r;
                }
                gl_FragColor = color;
            }
        """

        /** A full-screen triangle strip, five floats per vertex. */
        private fun quad(flipY: Boolean): FloatBuffer {
            // For example, flipY false gives top 1 and bottom 0, so v is 0 at the screen's bottom
            // edge; flipY true swaps these and the picture turns upside down.
            val top = if (flipY) 0f else 1f
            val bottom = 1f - top
            val data = floatArrayOf(
                -1f, -1f, 0f, 0f, bottom,
                1f, -1f, 0f, 1f, bottom,
                -1f, 1f, 0f, 0f, top,
                1f, 1f, 0f, 1f, top,
            )
            // A direct buffer of 4 bytes per float in native order, rewound to 0 after put so that
            // GL reads from the first vertex.
            return ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(data).also { it.position(0) }
        }
    }
}
