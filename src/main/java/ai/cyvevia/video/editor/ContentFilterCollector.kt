/*
 * Maps a stream of layers to their video content, passing null for a null layer or for non-video
 * content.
 */
package ai.cyvevia.video.editor

import app.timeline2.Layer2
import app.timeline2.VideoContent
import kotlinx.coroutines.flow.FlowCollector

class ContentFilterCollector(
    private val downstream: FlowCollector<VideoContent?>,
) : FlowCollector<Layer2?> {
    override suspend fun emit(value: Layer2?) {
        downstream.emit(value?.run { content as? VideoContent })
    }
}
