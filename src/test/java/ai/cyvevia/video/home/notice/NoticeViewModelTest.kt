package ai.cyvevia.video.home.notice

import android.os.Looper
import com.dormelia.cyvevia.datasource.remote.CyveviaNetworkDatasource
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.template.RemoteTitledTemplate
import us.renbenix.cyvevia.repository.RemoteDatasourceHolder

@RunWith(RobolectricTestRunner::class)
class NoticeViewModelTest {

    /** J17: the notices of the message centre come from the datasource's note list, in order. */
    @Test
    fun noticesComeFromTheNoteList() {
        val notes = listOf(
            RemoteTitledTemplate("n1", "v2", "New effects", "Ten new effects", "notice", false),
            RemoteTitledTemplate("n2", "v1", "Welcome", "Thanks for trying", "notice", false),
        )
        // Only the note list is read here; any other datasource call fails the test.
        val datasource = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CyveviaNetworkDatasource::class.java)) { _, method, _ ->
            if (method.name == "fetchNoteList") flowOf(notes) else throw UnsupportedOperationException(method.name)
        } as CyveviaNetworkDatasource

        val viewModel = NoticeViewModel(RemoteDatasourceHolder(datasource))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf("New effects" to "Ten new effects", "Welcome" to "Thanks for trying"),
            viewModel.notices.value.map { it.title to it.text }
        )
    }
}
