package ai.cyvevia.video.editor.audio

import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import ai.cyvevia.video.editor.EditorWithVideo.video
import ai.cyvevia.video.editor.LayerFunctionType
import ai.cyvevia.video.editor.resolveAudioPath
import app.timeline2.AudioContent
import app.timeline2.VideoContent
import com.renbenix.cyvevia.model.domain.LayerType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The layer tools' audio separation on a video layer (normal speed) puts an audio layer into
 * the stored project and silences the video; the audio media that the layer names (the sound the
 * export mixes, as the media explorer finds it: 16-bit stereo PCM at 44.1 kHz) is sound as long as
 * the video (4 s), not silence.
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
        val sound = audioLayer()!!.content as AudioContent
        val pcm = model.mediaExplorer.resolveAudioPath(sound.resourceId)!!
        val probe = EditorWithVideo.run(
            "ffprobe", "-v", "error", "-f", "s16le", "-ar", "44100", "-ac", "2", "-i", pcm,
            "-show_entries", "stream=codec_type:format=duration", "-of", "default=nw=1",
        ).lines().filter { it.isNotBlank() }
        assertEquals(probe.toString(), listOf("codec_type=audio"), probe.filter { it.startsWith("codec_type=") })
        val seconds = probe.first { it.startsWith("duration=") }.substringAfter('=').toDouble()
        assertTrue("duration $seconds", Math.abs(seconds - EditorWithVideo.SECONDS) < 0.2)
        val level = EditorWithVideo.run(
            "ffmpeg", "-v", "info", "-f", "s16le", "-ar", "44100", "-ac", "2", "-i", pcm, "-af", "volumedetect", "-f", "null", "-",
        ).lines().first { "mean_volume" in it }.substringAfter("mean_volume:").substringBefore("dB").trim().toDouble()
        assertTrue("mean volume $level dB", level > -40)
    }
}
