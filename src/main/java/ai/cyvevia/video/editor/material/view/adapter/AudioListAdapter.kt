/*
 * Shows audio packages as 48dp rows with a name, a duration, a play/pause icon and a use button,
 * followed by one 48dp spacer row. A row tap goes to Interaction.onPlayClick and a tap on the use
 * button goes to onUseClick, both through the Interaction stored in each PackageVH. Play state and
 * download state are read from the item on each bind, so they change on screen only when the row
 * is rebound.
 */
package ai.cyvevia.video.editor.material.view.adapter

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.material.model.IMaterialPackage
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.material.ui.AudioLibUi
import app.material.list.MaterialPackageDiff
import clicks.setThrottledClickListener
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx
import java.util.Locale
import kotlin.math.roundToInt
import widgets.createSpace

/**
 * 音频列表
 */
class AudioListAdapter(private val interaction: Interaction? = null) :
    ListAdapter<IMaterialPackage, RecyclerView.ViewHolder>(MaterialPackageDiff()) {

    interface Interaction {
        fun onUseClick(item: IMaterialPackage)

        fun onPlayClick(item: IMaterialPackage)
    }

    /**
     * One extra position for the spacer, which is never passed to getItem.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    /**
     * With 3 audio items itemCount is 4, so positions 0–2 are type 1 and position 3 is type 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) {
            // 空 Item
            2
        } else {
            // 音频列表中每一项
            1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            2 -> {
                val space =
                    createSpace(parent, Size(MATCH_PARENT, dpToPx(48)))
                EmptySpaceVH(space)
            }

            else -> {
                // Inflated without a parent, so the row's size comes from the layout params set
                // next.
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_audio_list, null, false)

                view.layoutParams = RecyclerView.LayoutParams(
                    MATCH_PARENT, dpToPx(48)
                )
                PackageVH(view, interaction)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is PackageVH) {
            return
        }

        // Only AudioLibUi items get bound; any other IMaterialPackage makes this cast yield null
        // and the method returns below.
        val item = getItem(position) as? AudioLibUi
        val nameTv = holder.nameView
        val playIv = holder.playButton
        val useTv = holder.useView

        if (item == null) {
            return
        }

        nameTv.text = item.displayName

        holder.timeView.text = let {
            val time = item.time
            if (time.isNullOrEmpty()) {
                "00:00"
            } else {
                // Quotes are stripped and the value is read as seconds: "125.6" rounds to 126,
                // which is 2 min 6 s and is shown as 02:06s. Text that does not parse counts as 0.
                val timeF = time.replace("\"", "").toDoubleOrNull() ?: 0.0
                val totalTimeInt = timeF.roundToInt()
                val minutes = totalTimeInt / 60
                val seconds = totalTimeInt % 60
                String.format(Locale.US, "%02d:%02ds", minutes, seconds)
            }
        }

        useTv.setThrottledClickListener {
            holder.interaction?.onUseClick(item)
        }

        // The use button appears only once the item is downloaded.
        useTv.visibility = if (!item.isDownloaded) GONE else VISIBLE

        if (item.isPlaying) {
            playIv.setImageResource(R.drawable.icon_audio_pause)
        } else {
            playIv.setImageResource(R.drawable.icon_audio_play)
        }


        holder.itemView.setThrottledClickListener {
            holder.interaction?.onPlayClick(item)
        }
    }

    class PackageVH(itemView: View, internal val interaction: Interaction?) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so constructing the holder throws if item_audio_list lacks one of
         * these ids.
         */
        val playButton = itemView.findViewById<AppCompatImageView>(R.id.ivPlayAndPause)!!
        val nameView = itemView.findViewById<AppCompatTextView>(R.id.tvName)!!
        val timeView = itemView.findViewById<AppCompatTextView>(R.id.tvTime)!!
        val useView = itemView.findViewById<AppCompatTextView>(R.id.tvUse)!!
    }
}
