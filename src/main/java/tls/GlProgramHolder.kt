package tls

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The program and framebuffer a frame provider uses to copy a 2D texture into another one
 * (app.render2.FrameRenderer): a full-screen quad of three floats per vertex and two per texture
 * coordinate, drawn with a plain sampler2D. Made on the GL thread, with a context current.
 */
class GlProgramHolder {
    val vertexBuffer: FloatBuffer = floatBuffer(
        floatArrayOf(
            -1f, -1f, 0f,
            1f, -1f, 0f,
            -1f, 1f, 0f,
            1f, 1f, 0f
        )
    )
    val texCoordBuffer: FloatBuffer = floatBuffer(
        floatArrayOf(
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f
        )
    )
    val program: Int
    val positionLocation: Int
    val texCoordLocation: Int
    val textureLocation: Int
    val fboId: Int

    init {
        val vertex = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        GLES20.glShaderSource(
            vertex,
            """
            attribute vec4 a_position;
            attribute vec2 a_texCoord;
            varying vec2 v_texCoord;
            void main() {
                gl_Position = a_position;
                v_texCoord = a_texCoord;
            }
            """
        )
        GLES20.glCompileShader(vertex)
        val fragment = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        GLES20.glShaderSource(
            fragment,
            """
            precision mediump float;
            varying vec2 v_texCoord;
            uniform sampler2D u_texture;
            void main() {
                gl_FragColor = texture2D(u_texture, v_texCoord);
            }
            """
        )
        GLES20.glCompileShader(fragment)
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertex)
        GLES20.glAttachShader(program, fragment)
        GLES20.glLinkProgram(program)
        // The linked program keeps the shaders it needs.
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
        positionLocation = GLES20.glGetAttribLocation(program, "a_position")
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_texCoord")
        textureLocation = GLES20.glGetUniformLocation(program, "u_texture")
        val ids = IntArray(1)
        GLES20.glGenFramebuffers(1, ids, 0)
        fboId = ids[0]
    }

    private companion object {
        fun floatBuffer(data: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(data)
                position(0)
            }
    }
}
