/*
 * Puts two notices on the test server, taps Home's notice button and checks the rows the message
 * centre shows. The test writes a plan under materials/HomeWhtasNew naming nodes n1 and n2 and one
 * material per node. It then clicks the button, waits until the NoticeFragment child holds two
 * items, and reads the title and content of both rows in order. The tear-down removes the plan and
 * finishes the HomeRun.
 */
package ai.cyvevia.video.home

import ai.cyvevia.video.R
import ai.cyvevia.video.home.notice.NoticeFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notice button on Home opens the message centre, which lists the notices that the ops server publishes. */
@RunWith(RobolectricTestRunner::class)
class NoticeTest {
    private lateinit var run: HomeRun

    @After
    fun freshInstallAgain() {
        // If HomeRun() threw before being assigned, reading run would throw
        // UninitializedPropertyAccessException, so tear-down is skipped then.
        if (::run.isInitialized) {
            run.server.materialPositions.plans.remove("materials/HomeWhtasNew")
            run.finish()
        }
    }

    @Test
    fun noticeButtonListsTheNoticesThatTheServerPublishes() {
        run = HomeRun()
        val ops = run.server.materialPositions
        fun node(id: String) = """{"id":"$id","categoryId":"news","version":"1","hash":"h","trackId":"t","fieldCode":"M100001","relevancy":[]}"""
        ops.plans["materials/HomeWhtasNew"] = """{"id":"whats-new","name":"HomeWhtasNew","period":{"begin":0,"end":0},"items":[${node("n1")},${node("n2")}]}"""
        // The writes hold the map's monitor, so they cannot interleave with other code that
        // synchronizes on the same map.
        synchronized(ops.materials) {
            for ((id, title, text) in listOf(Triple("n1", "New effects", "Ten new effects"), Triple("n2", "Welcome", "Thanks for trying"))) {
                // Keys come out as "n1-1" and "n2-1": each node id, a hyphen, and the version "1"
                // that its plan node also carries.
                ops.materials["$id-1"] = """{"id":"$id","version":"1","hash":"h","name":"$title","isVip":false,"period":{"begin":0,"end":0},""" +
                    """"fieldCode":"M100001","text":"$text","title":"$title","type":"notice","summary":""}"""
            }
        }

        run.home.binding.ivNotice.performClick()
        var sheet: NoticeFragment? = null
        // Until the sheet is attached, firstOrNull gives null, and the null-safe chain makes the
        // condition false rather than throwing.
        idle { sheet = run.home.childFragmentManager.fragments.filterIsInstance<NoticeFragment>().firstOrNull(); sheet?.adapter?.itemCount == 2 }

        val list = sheet!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // RecyclerView gives no holder for a position it has not laid out yet.
        idle { list.findViewHolderForAdapterPosition(1) != null }
        val shown = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .map { it.findViewById<TextView>(R.id.title).text.toString() to it.findViewById<TextView>(R.id.content).text.toString() }
        assertEquals(listOf("New effects" to "Ten new effects", "Welcome" to "Thanks for trying"), shown)
    }
}
