/*
 * Defines how a loading UI reports progress, builds its dialog for an activity and closes it.
 */
package ai.cyvevia.video.album.view.loading

import android.app.Activity
import android.app.Dialog

interface AlbumLoadingContract
{

    fun setProgress(progress: Int)

    // 创建对话框
    fun createDialog(activity: Activity): Dialog

    // 取消对话框的方法
    fun dismiss()
}
