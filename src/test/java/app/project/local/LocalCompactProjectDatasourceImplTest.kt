/*
 * Checks LocalCompactProjectDatasourceImpl on a project stored as files under
 * filesDir/projects/<id>. The project file lists tracks and layers, and each layer has a folder
 * with a layer file for its transform and blend and a content file. queryProject parses these into
 * a composition, and saveProject replaces them with a working copy. LocalProjectRepository's
 * mirror is checked to pick up changes made after an earlier mirror. A missing layer file or an
 * unknown project gives null.
 */
package app.project.local

import app.blend.EffectMode
import app.timeline2.TextContent
import app.video.util.VideoHelper
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.Vector3
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.renbenix.cyvevia.database.dao.ProjectDao
import us.renbenix.cyvevia.repository.project.LocalProjectRepository
import java.io.File
import java.lang.reflect.Proxy

/** A project kept as files is read back as its composition, and a working copy is saved over it. */
@RunWith(RobolectricTestRunner::class)
class LocalCompactProjectDatasourceImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val datasource = LocalCompactProjectDatasourceImpl(context)

    /**
     * Builds one property's JSON with the value as a quoted string and keyFrames only when given;
     * Opacity, 0.5 and type 0 give {"name":"Opacity","value":"0.5","valueType":0}.
     */
    private fun prop(name: String, value: String, type: Int, keyFrames: String? = null) =
        """{"name":"$name","value":${q(value)},"valueType":$type${keyFrames?.let { ",\"keyFrames\":${q(it)}" } ?: ""}}"""

    /**
     * Wraps s in double quotes and escapes the quotes inside it, so nested JSON such as a vector
     * or key-frame list can sit in a string value.
     */
    private fun q(s: String) = "\"" + s.replace("\"", "\\\"") + "\""

    /**
     * Writes one complete project, with its single text layer L1, into dir. Only the title differs
     * between calls, so a later read shows which copy was used.
     */
    private fun writeProject(dir: File, title: String) {
        File(dir, "L1").mkdirs()
        // Track type 999 reads back as TrackType.OTHER and layer type 6 as LayerType.TEXT, as the
        // assertions below expect.
        File(dir, "p1").writeText(
            """{"id":"p1","name":"Main","tracks":[{"guid":"t1","enable":true,"type":999,
              "layers":[{"guid":"L1","type":6,"name":"Title","startFrame":10,"totalFrame":60,"enable":true}]}]}"""
        )
        // Translate has valueType 101, value x 1, y 2, z 0 and one key frame at index 3 of x 5, y
        // 6, z 0; opacity has valueType 0 and value 0.5.
        File(dir, "L1/layer").writeText(
            """{"guid":"L1","transform":{"translate":${prop("Translate", "{\"x\":1.0,\"y\":2.0,\"z\":0.0}", 101,
                "[{\"frameIndex\":3,\"value\":{\"x\":5.0,\"y\":6.0,\"z\":0.0}}]")}},
              "blend":{"opacity":${prop("Opacity", "0.5", 0)}}}"""
        )
        // The text content has valueType 200 and carries the title that the tests read back.
        File(dir, "L1/content").writeText(
            """{"key":"res1","content":${prop("TextContent", title, 200)},"isVip":false,"name":"Title"}"""
        )
    }

    @Test
    fun projectFilesReadBackAndWorkingCopySavedOverThem() = runBlocking {
        val projectDir = File(context.filesDir, "projects/p1").apply { mkdirs() }
        writeProject(projectDir, "Hello")

        // The id p1 selects the folder projects/p1 written above; !! fails the test if the query
        // gives null.
        val composition = datasource.queryProject(null, "p1")!!
        assertEquals("Main", composition.name)
        val track = composition.layers!!.single()
        assertEquals(TrackType.OTHER, track.type)
        val layer = track.layers!!.getValue("L1")
        assertEquals(LayerType.TEXT, layer.type)
        assertEquals(10, layer.startFrame)
        assertEquals(Vector3(1f, 2f, 0f), layer.transform.translate.value)
        val frame = layer.transform.translate.keyFrames.single()
        assertEquals(3, frame.frameIndex)
        assertEquals(Vector3(5f, 6f, 0f), frame.value)
        // The blend opacity is read back as an EffectMode holding a FloatPropertyValue.
        assertEquals(FloatPropertyValue(0.5f), (layer.blend.opacity as EffectMode).value)
        assertEquals(StringPropertyValue("Hello"), (layer.content as TextContent).content.value)

        // A working copy edited elsewhere replaces the project's files as a whole.
        val copy = File(context.cacheDir, "copy/p1").apply { mkdirs() }
        writeProject(copy, "Changed")
        // saveProject reports success as a Boolean.
        assert(datasource.saveProject(copy, "p1"))
        assertEquals(StringPropertyValue("Changed"),
            (datasource.queryProject(null, "p1")!!.layers!!.single().layers!!.getValue("L1").content as TextContent).content.value)
        // No p1.saving entry is left in the projects folder once the save returns.
        assertFalse(File(context.filesDir, "projects/p1.saving").exists())
    }

    @Test
    fun projectMirroredAgainBeforeASaveIsCopiedAfresh() = runBlocking {
        val projectDir = File(context.filesDir, "projects/p1").apply { mkdirs() }
        writeProject(projectDir, "Hello")
        // A dynamic proxy whose every ProjectDao method returns null lets the repository be built
        // without a database.
        val dao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProjectDao::class.java)) { _, _, _ -> null } as ProjectDao
        val mirrors = LocalProjectRepository(context, datasource, dao, VideoHelper(6))
        // The first mirror is taken while the content still says Hello.
        mirrors.getMirroredProject("p1")
        writeProject(projectDir, "Changed")
        // After the project files change, asking for the mirror again must give a copy with the
        // new text rather than the earlier one.
        assertTrue(File(mirrors.getMirroredProject("p1")!!, "L1/content").readText().contains("Changed"))
    }

    @Test
    fun missingLayerFileGivesNoProject() = runBlocking {
        val projectDir = File(context.filesDir, "projects/p1").apply { mkdirs() }
        writeProject(projectDir, "Hello")
        // Removing only L1's layer file makes the whole query give null, not a project without
        // that layer.
        File(projectDir, "L1/layer").delete()
        assertNull(datasource.queryProject(null, "p1"))
        // An id with no project folder also gives null.
        assertNull(datasource.queryProject(null, "absent"))
    }
}
