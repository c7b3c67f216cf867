/*
 * Runs the dialog's state collection only while its view lifecycle is at least STARTED, restarting
 * it on each return to STARTED.
 */
package ai.cyvevia.video.template.dialog.query

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class QueryTemplateLifecycleCollector(private val dialog: QueryTemplateDialog) {

    suspend fun collect() = dialog.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        QueryTemplateStateCollector(dialog).collect()
    }

}
