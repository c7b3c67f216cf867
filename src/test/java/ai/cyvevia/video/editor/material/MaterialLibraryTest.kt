package ai.cyvevia.video.editor.material

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.FunctionType
import ai.cyvevia.video.editor.effect.EditorSession
import ai.cyvevia.video.editor.effect.GlowPackage
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelType
import ai.cyvevia.video.editor.idleUntil
import ai.cyvevia.video.editor.material.view.AudioListView
import ai.cyvevia.video.editor.material.view.MaterialPackageListView
import ai.cyvevia.video.editor.rootLayers
import ai.cyvevia.video.editor.tapFunction
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.entity.CategoryEntity
import app.data.entity.MaterialResEntity
import app.material.ui.AudioLibUi
import app.material.ui.MaterialPackageUi
import app.network.TestNetwork
import app.timeline2.AudioContent
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.resource.ResourceType
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import us.renbenix.cyvevia.database.model.MaterialInfoEntity
import us.renbenix.cyvevia.repository.material.OfflineFirstMaterialLibRepository

/**
 * In the editor of a project that the test makes, the function list's material entry opens
 * the material library, which lists the stored overlay catalogue by category; a tapped overlay is
 * downloaded from the CDN replacement and comes as a layer of the project. The sound entry opens
 * the sound-effect library; a tapped sound is downloaded and pre-listened, and its use button adds
 * it as an audio layer.
 */
@RunWith(RobolectricTestRunner::class)
class MaterialLibraryTest {

    @After
    fun end() {
        ShadowMediaPlayer.resetStaticState()
        EditorSession.end()
    }

    private val repository: OfflineFirstMaterialLibRepository
        get() = EditorSession.graph.dynamicMaterialRepositoryProvider.get() as OfflineFirstMaterialLibRepository

    @Test
    fun anOverlayOfTheMaterialLibraryComesAsALayer() = GlowPackage.failingOnCrash {
        val editor = EditorSession.open("Overlays")
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        server.cdn.files["materials/star.png"] = media("star.png", "-f", "lavfi", "-i", "color=c=yellow:s=64x48", "-frames:v", "1")
        // The overlay catalogue as the Overlay position's sync stores it: a category and its overlay.
        store(ResourceType.MaterialLib.type, "stickers", "Stickers", MaterialResEntity(
            "star", "1", "stickers", "star", "Star", null, ResourceType.MaterialLib.type, false,
            server.cdn.url(server, "materials/star.png"), MaterialInfoEntity(null, null, "1", ".png"),
        ))

        tapFunction(editor, FunctionType.MATERIAL)
        val panel = editor.timelinePanelLazy.value
        val list = child<MaterialPackageListView>(panel)
        idleUntil { list.packageAdapter.currentList.isNotEmpty() }
        assertEquals(View.VISIBLE, editor.binding.draggablePanel.visibility)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(listOf("Stickers"), panel.tabLayout.getTabList().map { it.title })
        assertEquals(listOf("Star"), list.packageAdapter.currentList.map { it.packageName })

        tap(list, 0)
        idleUntil { rootLayers(editor).any { it.type == LayerType.PHOTO } }
        // The overlay downloaded into the library and now shows as the one added.
        assertTrue(File(repository.fetchMaterialBlocking("star")!!).isFile)
        idleUntil { (list.packageAdapter.currentList.single() as MaterialPackageUi).selected }
        val overlay = rootLayers(editor).single { it.type == LayerType.PHOTO }
        assertEquals(overlay.guid, editor.editorViewModel.projectEditingRepository.getCurrentComposition()!!.findLayer(overlay.guid)!!.guid)
    }

    @Test
    fun aSoundOfTheSoundLibraryIsPreListenedAndComesAsAnAudioLayer() = GlowPackage.failingOnCrash {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val editor = EditorSession.open("Sounds")
        val list = openSoundLibrary(editor)
        val panel = editor.layerPanelLazy.value
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(listOf("Hits"), panel.tabLayout.getTabList().map { it.title })
        val sound = list.adapter.currentList.single() as AudioLibUi
        assertEquals("Boom", sound.displayName)
        assertEquals(false, sound.isDownloaded)

        // A tap pre-listens: the sound is downloaded and plays.
        tap(list, 0)
        idleUntil { (list.adapter.currentList.single() as AudioLibUi).let { it.isPlaying && it.isDownloaded } }
        assertTrue(editor.editorViewModel.audioPlayManager.mediaPlayer.isPlaying)

        // Its use button adds it as an audio layer; the pre-listening stops.
        val row = bound(list, 0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tvUse).visibility)
        row.findViewById<View>(R.id.tvUse).performClick()
        idleUntil { rootLayers(editor).any { it.type == LayerType.AUDIO } }
        val audio = rootLayers(editor).single { it.type == LayerType.AUDIO }
        assertTrue(audio.content is AudioContent)
        idleUntil { !(list.adapter.currentList.single() as AudioLibUi).isPlaying }
    }

    @Test
    fun aSoundWhoseLibraryClosesWhileItPreparesStaysSilent() = GlowPackage.failingOnCrash {
        // The file (a minute long) takes 2 s to prepare.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 2000) }
        val editor = EditorSession.open("Sounds")
        val list = openSoundLibrary(editor)

        // A tap pre-listens; the library is closed before the sound is ready.
        tap(list, 0)
        val player = editor.editorViewModel.audioPlayManager
        idleUntil { player.currentPath != null }
        editor.binding.draggablePanel.hidePanel(DraggablePanelType.MusicLib)
        idleUntil { editor.binding.draggablePanel.visibility != View.VISIBLE }
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertFalse(player.mediaPlayer.isPlaying)
    }

    /** The sound library of [editor], opened on the category "Hits" with its one sound "Boom", served by the test network. */
    private fun openSoundLibrary(editor: EditorFragment): AudioListView {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication())
        server.cdn.files["sounds/boom.m4a"] = media("boom.m4a", "-f", "lavfi", "-i", "sine=frequency=220:duration=1", "-c:a", "aac")
        // As the Sound position's sync stores it: the sound's extension slot holds its local path (none yet).
        store(ResourceType.SoundLib.type, "hits", "Hits", MaterialResEntity(
            "boom", "1", "hits", "boom", "Boom", null, ResourceType.SoundLib.type, false,
            server.cdn.url(server, "sounds/boom.m4a"), MaterialInfoEntity("1", "", null, ""),
        ))
        tapFunction(editor, FunctionType.SOUND_EFFECT)
        val list = child<AudioListView>(editor.layerPanelLazy.value)
        idleUntil { list.adapter.currentList.isNotEmpty() }
        return list
    }

    /** A media file that ffmpeg makes with [args], as bytes. */
    private fun media(name: String, vararg args: String): ByteArray {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-y", *args, file.path).redirectErrorStream(true).start()
        assertEquals(0, process.waitFor())
        return file.readBytes()
    }

    /** Stores the category [id] of the library [type] with [material], off the main thread as Room asks. */
    private fun store(type: Int, id: String, title: String, material: MaterialResEntity) = runBlocking(Dispatchers.IO) {
        repository.categoryDao.insertCategories(arrayListOf(CategoryEntity(id, title, title, type, "", 1, 0)))
        repository.materialResDao.insertDynamicMaterials(arrayListOf(material))
    }

    private fun OfflineFirstMaterialLibRepository.fetchMaterialBlocking(id: String) = runBlocking { fetchMaterial(id) }

    private inline fun <reified T : View> child(group: ViewGroup): T =
        (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<T>().single()

    /** The list's row [position], bound as the list shows it. */
    private fun bound(list: RecyclerView, position: Int): View {
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun tap(list: RecyclerView, position: Int) = bound(list, position).performClick()
}
