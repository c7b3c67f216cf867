package callbacks

import ai.cyvevia.video.album.view.loading.AlbumLoadingContract
import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A picking callback that hands its value to the main thread in [scope]: kind 3 shows a progress
 * value on the loading dialog ([target] an AlbumLoadingContract), any other kind shows an
 * error's message ([target] a Context).
 */
class ScopedCallback(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val target: Any
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        scope.launch(Dispatchers.Main) {
            when (kind) {
                3 -> (target as AlbumLoadingContract).setProgress(value as Int)
                else -> (value as? Exception)?.message?.let {
                    Toast.makeText(target as Context, it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
