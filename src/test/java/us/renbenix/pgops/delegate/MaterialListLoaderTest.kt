/*
 * Sets up a plan and the material details on the test server, then collects a MaterialListLoader
 * for one position. The loader fetches the position's plan, then the details of each item by id
 * and version, and converts them with the OpsMaterialConverter placed in ConverterHolder. A
 * position with no plan must emit a single successful empty list.
 */
package us.renbenix.pgops.delegate

import app.base.BaseItem
import app.datasource.fieldmap.OpsMaterialConverter
import app.network.TestNetwork
import holder.ConverterHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A position's catalogue is fetched from the ops server (plan, then details) and converted. */
@RunWith(RobolectricTestRunner::class)
class MaterialListLoaderTest {

    private fun load(position: String): List<Any?> {
        // The loader takes its converter from the global ConverterHolder, so the converter is set
        // before every load.
        ConverterHolder.converter = OpsMaterialConverter(0)
        val out = ArrayList<Any?>()
        // Every value the loader emits is collected, so a test can assert exactly how many arrive.
        runBlocking { MaterialListLoader(position).collectInto(FlowCollector { out.add(it) }) }
        return out
    }

    @Test
    fun catalogueComesFromServer() {
        val server = TestNetwork.install(RuntimeEnvironment.getApplication()).materialPositions
        fun node(id: String, v: String, kids: String) =
            """{"id":"$id","categoryId":"c1","version":"$v","hash":"h","trackId":"t","fieldCode":"x","relevancy":[$kids]}"""
        // The position "fonts" is looked up under the key "materials/fonts". Its single item, m1
        // at version 2, lists m2 at version 1 in its relevancy.
        server.plans["materials/fonts"] = """{"id":"p1","name":"Fonts","period":{"begin":0,"end":0},""" +
            """"items":[${node("m1", "2", node("m2", "1", ""))}]}"""
        synchronized(server.materials) {
            for ((key, name) in listOf("m1-2" to "Serif", "m2-1" to "Mono")) {
                // The details are stored under "id-version" keys, so m1 at version 2 is found
                // under "m1-2".
                server.materials[key] = """{"id":"${key.substringBefore('-')}","version":"1","hash":"h",""" +
                    """"name":"$name","isVip":false,"period":{"begin":0,"end":0},"fieldCode":"x"}"""
            }
        }

        // The loader must emit exactly one value, and it must be a successful Result holding the
        // items.
        val items = (load("fonts").single() as Result<*>).getOrThrow() as List<BaseItem>

        // Only "Serif" is returned, so the related m2 does not become an item of its own.
        assertEquals(listOf("Serif"), items.map { it.name })
        // categoryId comes from the plan node, because the detail JSON has no categoryId.
        assertEquals("c1", items[0].categoryId)
    }

    @Test
    fun unpublishedPositionGivesEmptyList() {
        TestNetwork.install(RuntimeEnvironment.getApplication())
        assertEquals(listOf(Result.success(emptyList<Any>())), load("none"))
    }
}
