/*
 * Holder for the bare spacer row that both list adapters append as their last item.
 */
package ai.cyvevia.video.editor.material.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class EmptySpaceVH(view: View) : RecyclerView.ViewHolder(view)
