/*
 * Holds a content buffer together with its width and height.
 */
package ai.cyvevia.video.editor

import java.nio.ByteBuffer

data class RenderContent(
        val contentBuffer : ByteBuffer,
        val width: Int,
        val height: Int
)
