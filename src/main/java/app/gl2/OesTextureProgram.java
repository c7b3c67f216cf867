/*
 * Compiles and links a shader program that samples an external OES texture onto a full-screen
 * quad, and exposes its attribute and uniform locations plus direct vertex and texture-coordinate
 * buffers for the code that draws with it. The vertex shader flips t before applying uSTMatrix,
 * and the sideBySide flag picks a fragment shader that merges colour and alpha taken from the two
 * halves of one frame. The constructor issues GL calls, so it needs a current GL context, and it
 * leaves the program bound when it returns.
 */
package app.gl2;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.gl.VideoCodecFactory;

public final class OesTextureProgram {
    /**
     * Starts as identity and is sized for the 4×4 uSTMatrix uniform.
     */
    public final float[] textureMatrix;
    public final int program;
    public final FloatBuffer texCoordBuffer;
    public final int texCoordLocation;
    public final int textureLocation;
    public final FloatBuffer vertexBuffer;
    public final int positionLocation;
    public final int transformLocation;
    public final int width;
    public final int height;

    /**
     * width and height are only stored here; link failure throws RuntimeException.
     */
    public OesTextureProgram(int width, int height, boolean sideBySide) {
        this.width = width;
        this.height = height;
        textureMatrix = new float[16];
        Matrix.setIdentityM(textureMatrix, 0);

        // Same quad as a four-vertex triangle strip: bottom-left, bottom-right, top-left,
        // top-right, 12 floats in 48 bytes.
        float[] vertexCoords = {
                -1.0f, -1.0f, 0.0f,
                1.0f, -1.0f, 0.0f,
                -1.0f, 1.0f, 0.0f,
                1.0f, 1.0f, 0.0f
        };
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);
        // The shader turns bottom-left (0,0) into (0,1) before uSTMatrix, so with an identity
        // matrix t=1 lands at the bottom of the quad.
        float[] textureCoords = {
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
        };
        texCoordBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(textureCoords);
        ((Buffer) texCoordBuffer).position(0);

        // a_texCoord is a vec4, so when it is fed two floats per vertex GL supplies z=0 and w=1,
        // which lets the translation column of uSTMatrix take effect.
        int vertexHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexHandle,
            "\n" +
                "    attribute vec4 a_position;\n" +
                "    attribute vec4 a_texCoord;\n" +
                "    varying vec2 v_texCoord;\n" +
                "    uniform mat4 uSTMatrix;\n" +
                "    void main() {\n" +
                "        gl_Position = a_position;\n" +
                "        vec4 flipped = vec4(a_texCoord.x, 1.0 - a_texCoord.y, a_texCoord.z, a_texCoord.w);\n" +
                "        v_texCoord = (uSTMatrix * flipped).xy;\n" +
                "    }\n" +
            "    ");
        GLES20.glCompileShader(vertexHandle);

        // Side-by-side layout: the left half carries alpha, the right half carries color.
        String fragmentSource = sideBySide ?
            "\n" +
            "            #extension GL_OES_EGL_image_external : require\n" +
            "            precision highp float;\n" +
            "            varying vec2 v_texCoord;\n" +
            "            uniform samplerExternalOES u_texture;\n" +
            "            void main() {\n" +
            "               vec2 leftUV = vec2(v_texCoord.x * 0.5, v_texCoord.y);\n" +
            "               vec2 rightUV = vec2(v_texCoord.x * 0.5 + 0.5, v_texCoord.y);\n" +
            "               vec4 leftCorner = texture2D(u_texture, leftUV);\n" +
            "               vec4 rightCorner = texture2D(u_texture, rightUV);\n" +
            "               rightCorner.a = leftCorner.r;\n" +
            "               gl_FragColor = rightCorner;\n" +
            "            }\n" +
            "            "
            :
            "\n" +
            "    #extension GL_OES_EGL_image_external : require\n" +
            "    precision mediump float;\n" +
            "    varying vec2 v_texCoord;\n" +
            "    uniform samplerExternalOES u_texture;\n" +
            "    void main() {\n" +
            "        gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
            "    }\n" +
            "    "
            ;
        // With sideBySide, v_texCoord.x=0.4 reads x=0.2 in the left half and x=0.7 in the right;
        // the output keeps the right sample's RGB and takes alpha from the left sample's red
        // channel.
        int fragmentHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fragmentHandle, fragmentSource);
        GLES20.glCompileShader(fragmentHandle);

        int programHandle = GLES20.glCreateProgram();
        GLES20.glAttachShader(programHandle, vertexHandle);
        GLES20.glAttachShader(programHandle, fragmentHandle);
        GLES20.glLinkProgram(programHandle);
        // Deleting after linking only marks the shaders; GL frees them with the program.
        GLES20.glDeleteShader(vertexHandle);
        GLES20.glDeleteShader(fragmentHandle);

        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On link failure the program is deleted before throwing, so no program handle outlives
        // the failed constructor.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glGetProgramInfoLog(programHandle);
            GLES20.glDeleteProgram(programHandle);
            throw new RuntimeException("Program link failed");
        }
        program = programHandle;

        // Leaves this program current on the context after construction.
        GLES20.glUseProgram(program);
        positionLocation = GLES20.glGetAttribLocation(program, "a_position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_texCoord");
        // A name absent from the linked program yields -1 for these lookups.
        textureLocation = GLES20.glGetUniformLocation(program, "u_texture");
        transformLocation = GLES20.glGetUniformLocation(program, "uSTMatrix");
        VideoCodecFactory.checkGlError("initGL");
    }
}
