package devsettings

import ai.cyvevia.video.devtools.DevToolsFragment
import android.view.View
import devtools.settings.SaveSessionIdOne
import devtools.settings.SaveSessionIdTwo
import devtools.settings.SetIntValueOne
import devtools.settings.SetIntValueTwo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import log.AppLogger

/**
 * The dev tools page's action buttons, first to fifth by [index] (0 to 4; any other number runs the
 * last): new session ids, the import test values, and a test exception sent to the crash log.
 * Like the page's switches, each click launches on a new MainScope.
 */
class DevToolsClickListener(private val fragment: DevToolsFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            when (index) {
                0 -> SaveSessionIdOne(fragment)
                1 -> SaveSessionIdTwo(fragment)
                2 -> SetIntValueOne(fragment)
                3 -> SetIntValueTwo(fragment)
                else -> AppLogger.getInstance().recordException(Exception("RecordExceptionInDevTools"))
            }
        }
    }
}
