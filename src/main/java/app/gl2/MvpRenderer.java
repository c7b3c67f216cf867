/*
 * Draws a texture as a full-viewport quad into one EGL window surface, using a
 * model-view-projection matrix built from a fixed transform and an optional per-frame one, then
 * stamps the frame with a presentation time and swaps. The constructor must run on a thread whose
 * EGL context and display are current; it captures them, builds the quad buffers, and compiles and
 * links the shader program. drawFrame reuses that state for each frame, loadTexture uploads RGBA
 * pixels, and release frees the program and surface. The two static checks turn pending EGL or GL
 * errors into exceptions.
 */
package app.gl2;

import ai.cyvevia.video.avcodec.EGLException;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.util.CommonHelpers;
import com.huawei.hms.activity.ActivityUtils;

public final class MvpRenderer {
    /**
     * Fixed matrix applied before any per-frame matrix; when null, drawFrame skips it.
     */
    public final float[] transform;
    public final EGLSurface surface;
    public final Size size;

    public final EGLContext eglContext;
    public final EGLDisplay eglDisplay;
    /**
     * Scratch array; after drawFrame it holds the last matrix uploaded to uMVPMatrix.
     */
    public final float[] tempMatrix = new float[16];
    /**
     * Receives each multiplyMM result before it is copied back, so a product never writes into an
     * array it is reading.
     */
    private final float[] productMatrix = new float[16];
    public final boolean flipped;

    public final int positionLocation;
    public final int texCoordLocation;

    public final int textureLocation;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    /**
     * Starts at -1 and is replaced in the constructor, which throws if the lookup still yields -1.
     */
    public int mvpMatrixLocation = -1;
    public final int program;

    /**
     * Throws IllegalStateException unless an EGL context and display are current on this thread;
     * drawFrame later makes the surface current with them, so it must belong to that display.
     */
    public MvpRenderer(EGLSurface surface, Size size, float[] transform, boolean flipped) {
        this.surface = surface;
        this.size = size;
        this.transform = transform;
        this.flipped = flipped;
        EGLContext context = EGL14.eglGetCurrentContext();
        if (context == null || context.getNativeHandle() == 0L) {
            throw new IllegalStateException("no gl context");
        }
        this.eglContext = context;

        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        if (display == null || display.getNativeHandle() == 0L) {
            throw new IllegalStateException("no gl display");
        }
        this.eglDisplay = display;
        float[] vertexCoords = {
                -1.0f, -1.0f, 0.0f,
                1.0f, -1.0f, 0.0f,
                -1.0f, 1.0f, 0.0f,
                1.0f, 1.0f, 0.0f
        };
        // Four vertices of three floats (48 bytes), ordered bottom-left, bottom-right, top-left,
        // top-right, so a four-vertex triangle strip covers all of clip space.
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);
        // After the vertex shader mirrors s, bottom-left (1,1) becomes (0,1) and top-left (1,0)
        // becomes (0,0), so t=0 lands at the top of the viewport and s=0 at the left.
        float[] textureCoords = {
                1.0f, 1.0f,
                0.0f, 1.0f,
                1.0f, 0.0f,
                0.0f, 0.0f
        };
        texCoordBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(textureCoords);
        ((Buffer) texCoordBuffer).position(0);


        int vertexHandle = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexHandle, "" +
                "\n" +
                "            uniform mat4 uMVPMatrix;\n" +
                "            attribute vec4 a_position;\n" +
                "            attribute vec2 a_texCoord;\n" +
                "            varying vec2 v_texCoord;\n" +
                "            void main() {\n" +
                "                gl_Position = uMVPMatrix * a_position;\n" +
                "                v_texCoord = vec2(1.0 - a_texCoord.x, a_texCoord.y);\n" +
                "            }\n" +
                "        ");GLES20.glCompileShader(vertexHandle);
        int fragmentHandle = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fragmentHandle, "" +
                "\n" +
                "            precision mediump float;\n" +
                "            varying vec2 v_texCoord;\n" +
                "            uniform sampler2D u_texture;\n" +
                "            void main() {\n" +
                "                gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                "            }\n" +
                "        ");GLES20.glCompileShader(fragmentHandle);

        int programHandle = GLES20.glCreateProgram();
        GLES20.glAttachShader(programHandle, vertexHandle);
        GLES20.glAttachShader(programHandle, fragmentHandle);
        GLES20.glLinkProgram(programHandle);
        // Deleting after linking only flags the shaders; GL frees them together with the program.
        GLES20.glDeleteShader(vertexHandle);
        GLES20.glDeleteShader(fragmentHandle);
        mvpMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        // Any GL error pending from compile, link or earlier work throws here, before the location
        // test.
        checkGlError("glGetUniformLocation uMVPMatrix");
        if (mvpMatrixLocation == -1) {
            throw new RuntimeException("Could not get attrib location for uMVPMatrix");
        }
        program = programHandle;
        // A name absent from the linked program yields -1 for these lookups.
        positionLocation = GLES20.glGetAttribLocation(program, "a_position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_texCoord");
        textureLocation = GLES20.glGetUniformLocation(program, "u_texture");
    }

    /**
     * Drains eglGetError until EGL_SUCCESS, so several queued errors produce one exception whose
     * text names only the last code read, in hex.
     */
    public static void checkEglError(String msg) {
        boolean failed = false;
        String errorMsg = "";
        while (true) {
            int error = EGL14.eglGetError();
            if (error == EGL14.EGL_SUCCESS) {
                break;
            }
            errorMsg = CommonHelpers.concat3(msg, ": EGL error: 0x", Integer.toHexString(error));
            failed = true;
        }
        if (failed) {
            throw new EGLException(ActivityUtils.concatThree("EGL error encountered (", errorMsg, ")"));
        }
    }

    /**
     * Reads glGetError once, so only one pending flag is checked and cleared per call; any
     * non-zero code throws with the code in decimal.
     */
    public static void checkGlError(String str) {
        int error = GLES20.glGetError();
        if (error != 0) {
            throw new RuntimeException(str + ": glError " + error);
        }
    }

    /**
     * transformMatrix may be null and texId is sampled from texture unit 0; the call throws at
     * once if a GL error is already pending.
     */
    public final void drawFrame(float time, float[] transformMatrix, int texId) {
        checkGlError("renderToSurface");
        // Makes this renderer's surface current on every call, so the frame goes to it even if
        // another surface was current before.
        EGL14.eglMakeCurrent(this.eglDisplay, this.surface, this.surface, this.eglContext);
        GLES20.glViewport(0, 0, this.size.getWidth(), this.size.getHeight());
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(this.program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glUniform1i(this.textureLocation, 0);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glVertexAttribPointer(this.positionLocation, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        // Reuses its scratch arrays, so concurrent calls on the same instance share them.
        float[] mvpMatrix = this.tempMatrix;
        Matrix.setIdentityM(mvpMatrix, 0);
        float[] product = this.productMatrix;
        // With both matrices present the uploaded value is transformMatrix × transform, so
        // vertices take the fixed transform first and the per-frame matrix second.
        if (this.transform != null) {
            Matrix.multiplyMM(product, 0, this.transform, 0, mvpMatrix, 0);
            System.arraycopy(product, 0, mvpMatrix, 0, 16);
        }
        if (transformMatrix != null) {
            Matrix.multiplyMM(product, 0, transformMatrix, 0, mvpMatrix, 0);
            System.arraycopy(product, 0, mvpMatrix, 0, 16);
        }
        // transpose is false because android.opengl.Matrix arrays are already column-major, as GL
        // expects.
        GLES20.glUniformMatrix4fv(this.mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blocks until drawing completes before the attributes are disabled and the frame is
        // timestamped and swapped.
        GLES20.glFinish();
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.texCoordLocation);
        // Despite its label, this reports any EGL error queued since the last check.
        checkEglError("eglMakeCurrent");
        // Presentation time is given in seconds and passed on in nanoseconds.
        EGLExt.eglPresentationTimeANDROID(this.eglDisplay, this.surface, (long) (time * 1000 * 1000 * 1000));
        checkEglError("eglPresentationTimeANDROID");
        // The timestamp set just above applies to this swap, so it has to come first.
        EGL14.eglSwapBuffers(this.eglDisplay, this.surface);
        checkEglError("eglSwapBuffers");
    }

    /**
     * Deletes the program and destroys the window surface this renderer draws to; on the GL thread.
     */
    public final void release() {
        // The context and display captured in the constructor stay alive; only this renderer's
        // program and surface are freed.
        GLES20.glDeleteProgram(this.program);
        EGL14.eglDestroySurface(this.eglDisplay, this.surface);
    }

    /**
     * Arguments run width, pixels, height, texId. Uploads through unit 1, leaving the unit 0
     * binding that drawFrame uses untouched; pixels must hold width×height×4 bytes, e.g. 1920×1080
     * needs 8,294,400.
     */
    public static void loadTexture(int width, ByteBuffer pixels, int height, int texId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D,
            0, // level
            GLES20.GL_RGBA,
            width,
            height,
            0,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            pixels
        );
    }
}
