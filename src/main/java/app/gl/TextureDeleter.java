package app.gl;

import android.opengl.GLES20;

/**
 * Must run on a thread whose GL context owns textureId.
 */
public final class TextureDeleter implements Runnable {

    public final int textureId;

    public TextureDeleter(int textureId) {
        this.textureId = textureId;
    }

    @Override
    public void run() {
        // Unbind the texture first if it is the one currently bound to GL_TEXTURE_2D
        int[] boundTexture = {-1};
        // Queries which texture is bound to GL_TEXTURE_2D; -1 remains if nothing is written.
        GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, boundTexture, 0);
        if (boundTexture[0] == this.textureId) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        int[] textures = {this.textureId};
        GLES20.glDeleteTextures(1, textures, 0);
    }
}
