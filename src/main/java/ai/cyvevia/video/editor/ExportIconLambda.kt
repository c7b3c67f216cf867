/*
 * Suspend callback that maps an export icon status onto the fragment's vipExportIcon view, showing
 * it with an ad or VIP drawable, or hiding it.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.rewardvideo.model.ExportIconStatus
import android.view.View
import convert.loadResourceInto

internal class ExportIconLambda(
    private val fragment: EditorFragment
) : suspend (ExportIconStatus) -> Unit {
     override suspend operator fun invoke(status: ExportIconStatus) {

            // AD and VIP both make the icon visible before loading a drawable; they differ only in
            // the resource.
            when (status) {
                ExportIconStatus.AD -> {
                    fragment.binding.vipExportIcon.visibility = View.VISIBLE
                    fragment.binding.vipExportIcon.loadResourceInto(R.drawable.ic_export_ad)
                }
                ExportIconStatus.VIP -> {
                    fragment.binding.vipExportIcon.visibility = View.VISIBLE
                    fragment.binding.vipExportIcon.loadResourceInto(R.drawable.ic_export_vip)
                }
                ExportIconStatus.NONE -> {
                    // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
                    fragment.binding.vipExportIcon.visibility = View.GONE
                }
            }
    }
}
