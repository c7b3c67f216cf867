/*
 * Builds a ProgressEmitter for a project with four upload tokens, reports each shard in turn, and
 * checks the progress values that reach the collector.
 */
package app.cloud.project

import ai.video.cyvevia.api.project.data.ProjectDetailData
import ai.video.cyvevia.api.project.data.cloud.CloudProjectUploadToken
import ai.video.cyvevia.api.project.data.cloud.CreateCloudProjectResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgressEmitterTest {

    /** Each uploaded resource shard moves the upload dialog's progress through 40..80. */
    @Test
    fun uploadedShardsSpreadOverTheUploadRange() = runBlocking {
        val project = ProjectDetailData(
            "p1", null, null, "Trip", null, null, null, 12, "1920x1080", null, null, null,
            null, null, null, null, null, null, null, null, null, null,
        )
        // Four tokens, differing only by index, make four shards.
        val tokens = (0 until 4).map { CloudProjectUploadToken("qiniu", "t$it", "k$it", "f$it", "e$it", false, "") }
        val seen = mutableListOf<Int>()
        // The collector keeps each emitted progress value in arrival order.
        val emitter = ProgressEmitter(CreateCloudProjectResponse(project, tokens), FlowCollector { seen += it.progress })
        for (shard in 0 until 4) emitter.invoke(shard)
        // The span 40..80 split over four shards gives steps of 10, so shards 0 to 3 report 50,
        // 60, 70 and 80, and no value of 40 is emitted.
        assertEquals(listOf(50, 60, 70, 80), seen)
    }
}
