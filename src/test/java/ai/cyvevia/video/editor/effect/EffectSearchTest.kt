package ai.cyvevia.video.editor.effect

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.EditorPanelCallbacks
import ai.cyvevia.video.editor.effect.EditorSession.idle
import ai.cyvevia.video.editor.effect.search.EffectSearchDialogFragment
import ai.cyvevia.video.editor.effect.search.view.SearchHistoryRecyclerView
import ai.cyvevia.video.editor.effect.view.EffectsPackageListView
import android.widget.EditText
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.effect.EffectRepositoryImpl
import app.material.EffectResultMaterial
import app.material.PackageList
import com.renbenix.cyvevia.model.resource.EffectResourceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The effect search of the editor of a project that the test makes finds the packages of the
 * stored catalogue whose name or tag holds the typed text; a picked package is applied, the sheet
 * closes, and the package's name heads the history when the search opens again.
 */
@RunWith(RobolectricTestRunner::class)
class EffectSearchTest {

    @After
    fun end() = EditorSession.end()

    /** The CDN replacement, which holds no files of these packages. */
    private val cdn get() = System.getProperty("cyvevia.server.url")!!.trimEnd('/') + "/cdn"

    private fun material(id: String, name: String, tag: String) = EffectResultMaterial(
        id, "c1", name, null, false, "$id-v1", "1", name, "pkg_$id",
        "$cdn/effects/$id/meta.json", "$cdn/effects/$id/data.json", null, emptyList(), null, null, tag,
    )

    @Test
    fun typedTextFindsStoredPackagesAndAPickGoesIntoTheHistory() {
        val editor = EditorSession.open("Search")
        // The catalogue as the effect position's fetch stores it (off the main thread, as Room asks).
        runBlocking(Dispatchers.IO) {
            (EditorSession.graph.effectRepositoryProvider.get() as EffectRepositoryImpl).syncEffectPackages(
                PackageList(listOf(material("e1", "Neon Glow", "light,glow"), material("e2", "Shake", "motion"))),
                EffectResourceType.Effect,
            )
        }
        // A found package with its files on the CDN replacement.
        GlowPackage.publish()

        val sheet = openSearch(editor)
        val results = sheet.requireView().findViewById<EffectsPackageListView>(R.id.fbvPackageKeywords)
        sheet.requireView().findViewById<EditText>(R.id.etInput).setText("GLOW")
        idle { results.currentList.isNotEmpty() }
        assertEquals(setOf("pkg_e1", GlowPackage.KEY), results.currentList.map { it.effectKey }.toSet())

        // A tap on the found Glow package, as the list's row takes it.
        GlowPackage.tapRow(results, results.currentList.indexOfFirst { it.effectKey == GlowPackage.KEY })
        idle { sheet.isRemoving || !sheet.isAdded }
        // Applied as a pick with no layer selected: downloaded, on a new adjust layer.
        idle { GlowPackage.layers(editor.editorViewModel).any { layer -> layer.effects.orEmpty().any { it.effectKey == GlowPackage.KEY } } }

        val again = openSearch(editor)
        val history: RecyclerView = again.requireView().findViewById<SearchHistoryRecyclerView>(R.id.fbvSearchHistory)
        idle { (history.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Glow", (history.adapter as ListAdapter<*, *>).currentList.first())
    }

    /** The effect panel's search entry: the search sheet opens over the editor. */
    private fun openSearch(editor: ai.cyvevia.video.editor.EditorFragment): EffectSearchDialogFragment {
        EditorPanelCallbacks(editor).refresh()
        var sheet: EffectSearchDialogFragment? = null
        idle {
            sheet = editor.childFragmentManager.findFragmentByTag("effect_search") as? EffectSearchDialogFragment
            sheet?.takeIf { it.isAdded && !it.isRemoving }?.view != null
        }
        return sheet!!
    }
}
