/*
 * Keeps the icon, name and background container views of one operation row, looked up once when
 * the holder is created so binding reads fields.
 */
package ai.cyvevia.video.shareresults

import ai.cyvevia.video.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class OperateViewHolder(view_: View) : RecyclerView.ViewHolder(view_) {
    val iconView: ImageView = view_.findViewById(R.id.icon)
    val nameView: TextView = view_.findViewById(R.id.name)
    val container: View = view_.findViewById(R.id.flContainer)
}
