package ai.cyvevia.video.editor.audio

import ai.cyvevia.video.editor.EditorWithVideo
import ai.cyvevia.video.editor.EditorWithVideo.idle
import app.audio.mixer.AudioMixer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The project's audio mixed again (as the editor asks when its audio tracks change) into the
 * PCM that the preview plays and the export takes: 16-bit stereo at 44.1 kHz, as long as the
 * project (its config's frames, which follow its layers: the 4 s of the video; 176400 bytes a second,
 * written in whole blocks), and the video's tone in it, not silence.
 */
@RunWith(RobolectricTestRunner::class)
class AudioMixTest {

    @After
    fun tearDown() = EditorWithVideo.close()

    @Test
    fun theProjectsAudioIsMixedToItsLength() {
        val editor = EditorWithVideo.open()
        val model = editor.editorViewModel
        val composition = model.projectEditingRepository.getCurrentComposition()!!
        val pcm = File(AudioMixer.AUDIO_DIR + "${composition.guid}.pcm")
        pcm.delete()
        // The project is as long as the video (ProjectLengthTest).
        idle { model.projectConfigFlow.value.frameCount == EditorWithVideo.SECONDS * model.fps2 }

        model.onAudioSynthesisRequested()
        idle({ "mix ${model.audioMixController.mixState.value}, ${pcm.length()} bytes" }) {
            model.audioMixController.mixState.value == MixState.READY && pcm.length() > 0
        }
        val config = model.projectConfigFlow.value
        assertEquals(EditorWithVideo.SECONDS * config.fps.value, config.frameCount)
        val bytes = EditorWithVideo.SECONDS * 176400L
        assertTrue("${pcm.length()} bytes", pcm.length() >= bytes && pcm.length() < bytes + 65536)
        val level = EditorWithVideo.run(
            "ffmpeg", "-v", "info", "-f", "s16le", "-ar", "44100", "-ac", "2", "-i", pcm.path, "-af", "volumedetect", "-f", "null", "-",
        ).lines().first { "mean_volume" in it }.substringAfter("mean_volume:").substringBefore("dB").trim().toDouble()
        assertTrue("mean volume $level dB", level > -40)
    }
}
