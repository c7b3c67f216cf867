package ai.cyvevia.video.editor.effect

import app.network.TestNetwork
import com.renbenix.cyvevia.model.resource.ResourceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The effect catalogue of the editor's preload: an effect that the server replacement publishes
 * in the effect position (EffectList) as the ops plan tree (effect info, its effect material, the
 * package detail with its i18n) is stored in the effect catalogue, with the category that the
 * position files it in, once the editor of a project opened from Home has run its preload.
 */
@RunWith(RobolectricTestRunner::class)
class EffectCatalogueTest {

    private val server = TestNetwork.install(RuntimeEnvironment.getApplication()).materialPositions
    private val keys = listOf("spark-1", "spark-m-1", "spark-d-1", "spark-t-1")

    @After
    fun end() {
        EditorSession.end()
        server.plans.remove("materials/EffectList")
        server.plans.remove("categories/EffectList")
        synchronized(server.materials) { keys.forEach { server.materials.remove(it) } }
        synchronized(server.categories) { server.categories.remove("c-spark-1") }
    }

    @Test
    fun aPublishedEffectIsStoredByTheEditorsPreload() {
        fun node(id: String, code: String, kids: String = "") =
            """{"id":"$id","categoryId":"c-spark","version":"1","hash":"h","trackId":"t","fieldCode":"$code","relevancy":[$kids]}"""
        server.plans["materials/EffectList"] = """{"id":"effects","name":"EffectList","period":{"begin":0,"end":0},""" +
            """"items":[${node("spark", "M00003", node("spark-m", "M00008", node("spark-d", "M00006", node("spark-t", "M00007"))))}]}"""
        val next = """{"fieldCode":"x","type":"t"}"""
        fun material(id: String, name: String, code: String, fields: String) =
            """{"id":"$id","version":"1","hash":"h","name":"$name","isVip":false,"period":{"begin":0,"end":0},"fieldCode":"$code",$fields}"""
        fun file(name: String) = """{"expire":0,"ext":"json","size":1,"url":"{cdn}/effects/spark/$name"}"""
        synchronized(server.materials) {
            server.materials["spark-1"] = material("spark", "Spark", "M00003", """"beizhu":"","effects":$next,"hierarchy":"",""" +
                """"iconName":{"width":1,"height":1,"url":"{cdn}/effects/spark/icon.png","expire":0,"ext":"png"},""" +
                """"isBlendEdit":"0","isTest":"0","searchKeyWords":"spark","summary":"","titleName":"Spark"""")
            server.materials["spark-m-1"] = material("spark-m", "Spark", "M00008", """"summary":"","effect":$next""")
            server.materials["spark-d-1"] = material("spark-d", "pkg_spark", "M00006", """"UnityVersion":[1],"frameRatio":"",""" +
                """"i18n":$next,"materials":$next,"packageData":${file("data.json")},"packageMeta":${file("meta.json")},"clientVersion":null,"summary":""""")
            server.materials["spark-t-1"] = material("spark-t", "en", "M00007", """"title":"Spark"""")
        }

        // The position's category (the library's tab that the effect is filed in).
        server.plans["categories/EffectList"] = """{"id":"effect-cats","name":"EffectList","period":{"begin":0,"end":0},""" +
            """"items":[{"id":"c-spark","name":"light","version":"1","hash":"hc","trackId":"tc","period":{"begin":0,"end":0},"children":[]}]}"""
        synchronized(server.categories) {
            server.categories["c-spark-1"] = """{"id":"c-spark","name":"light","title":"Light","parentId":"","hash":"hc","priority":2,"isTest":"0"}"""
        }

        EditorSession.open("Catalogue")

        val stored = { runBlocking(Dispatchers.IO) { GlowPackage.repository.opsEffectPackageDao.getOpsEffectPackageByKey("pkg_spark") } }
        EditorSession.idle { stored() != null }
        val row = stored()!!
        org.junit.Assert.assertEquals(listOf("spark", "Spark", "c-spark"), listOf(row.id, row.defaultName, row.categoryId))
        // Its category is stored under the effect type, as the library's grouping reads it.
        val category = runBlocking(Dispatchers.IO) { GlowPackage.repository.categoryDao.getCategories(ResourceType.Effect.type) }.single { it.id == "c-spark" }
        org.junit.Assert.assertEquals(listOf("light", "Light", 2), listOf(category.name, category.titleName, category.order))
    }
}
