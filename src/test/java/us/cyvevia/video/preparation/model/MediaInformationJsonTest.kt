/*
 * Reads an ffprobe-style report into MediaInformation through a Moshi adapter and writes it back
 * out. The round trip must give an equal object. The tests also check which stream counts as the
 * default video stream. A format object without its required fields makes reading fail, while an
 * empty object reads with no streams.
 */
package us.cyvevia.video.preparation.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The probe report of an imported file, read and written through the hand-completed adapters. */
class MediaInformationJsonTest {
    private val adapter = Moshi.Builder().build().adapter(MediaInformation::class.java)

    @Test
    fun readsProbeReportAndPicksTheRealVideoStream() {
        // Stream 0 is a video stream flagged as an attached picture, stream 1 is a lowercase
        // "video" stream without that flag, and stream 2 is audio. Only stream 1 is expected to be
        // the default video stream.
        val json = """{"streams":[
            {"index":0,"codec_type":"VIDEO","width":1920,"disposition":{"attached_pic":1}},
            {"index":1,"profile":"High","codec_type":"video","disposition":{"attached_pic":0}},
            {"index":2,"codec_type":"audio"}],
          "format":{"filename":"/a.mp4","nb_streams":3,"nb_programs":0,"format_name":"mov,mp4","duration":"2.5"}}"""
        val info = adapter.fromJson(json)!!
        assertEquals(null, info.frames)
        assertEquals(listOf(false, true, false), info.streams!!.map { it.isDefaultVideo() })
        assertEquals("2.5", info.format!!.duration)
        // Writing and reading again must keep every field, including profile, which only stream 1
        // has.
        val again = adapter.fromJson(adapter.toJson(info))!!
        assertEquals(info, again)
        assertEquals("High", again.streams!![1].profile)
    }

    @Test
    fun missingRequiredFormatFieldFails() {
        // This format has filename and stream counts but no format_name or duration, so the
        // adapter must throw.
        val bad = """{"format":{"filename":"/a.mp4","nb_streams":1,"nb_programs":0}}"""
        assertFalse(runCatching { adapter.fromJson(bad) }.isSuccess)
        // An empty object must parse, because getOrNull()!! throws if it did not, and streams
        // stays null when the key is absent.
        assertTrue(runCatching { adapter.fromJson("{}") }.getOrNull()!!.streams == null)
    }
}
