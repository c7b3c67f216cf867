package ai.cyvevia.video.editor.audio

import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.LayerFunctionType
import app.timeline2.AudioContent
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.LayerType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J75: the layer tools' audio separation on a video layer (normal speed) puts an audio layer into
 * the stored project and silences the video.
 */
@RunWith(RobolectricTestRunner::class)
class AudioSeparationTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    @Test
    fun separationGivesAnAudioLayerOfTheVideosSound() {
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        fun audioLayer() = model.projectEditingRepository.getCurrentComposition()?.layers.orEmpty()
            .flatMap { it.layerList }.firstOrNull { it.type == LayerType.AUDIO }

        editor.binding.layerToolsBar.actionListener!!.onFunctionLongClicked(LayerFunctionType.SEPARATION_AUDIO)
        idle({ "layers " + model.projectEditingRepository.getCurrentComposition()?.layers }) { audioLayer() != null }
        idle { (video(editor)!!.content as VideoContent).audioInfo.volume == 0 }
        assertTrue(audioLayer()!!.content is AudioContent)
    }
}
