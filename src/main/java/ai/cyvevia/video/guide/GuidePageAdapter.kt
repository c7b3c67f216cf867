/*
 * Binds each GuideItem to a page that shows a title, two subtitles and a video. Every page is
 * sized from the screen width. Video playback follows the view lifecycle: it starts when a page
 * attaches to the window and stops when the page detaches or is recycled, so only attached pages
 * play.
 */
package ai.cyvevia.video.guide

import ai.cyvevia.video.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.uiwidgetModule.video.BabyTextureVideoView
import guide.GuideItem
import util.MathUtils

/**
 * 引导页Adapter
 */
class GuidePageAdapter(
    private val context: Context,
    data: ArrayList<GuideItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This keeps the same list instance the caller passed in, not a copy.
     */
    private val items = data

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
        val viewHolder = holder as ViewHolder
        viewHolder.title.text = items[position].title
        viewHolder.subTitle1.text = items[position].subTitle1
        viewHolder.subTitle2.text = items[position].subTitle2
        viewHolder.videoView.setVideoURI(items[position].videoPath)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.page_guide_layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * The class is inner so its init block can read the adapter's context.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView = view.findViewById(R.id.title)

        val subTitle1: TextView = view.findViewById(R.id.subTitle1)

        val subTitle2: TextView = view.findViewById(R.id.subTitle2)

        val videoView: BabyTextureVideoView = view.findViewById(R.id.videoView)

        init {
            val constraintLayout = view.findViewById<ConstraintLayout>(R.id.constraintLayout)
            val displayMetrics = context.resources.displayMetrics
            // Each page spans the full screen width, with height at a 470:360 ratio; a 1080px
            // width gives a height of 1410.
            constraintLayout.layoutParams.width = displayMetrics.widthPixels
            constraintLayout.layoutParams.height = MathUtils.roundToInt(displayMetrics.widthPixels * 470 / 360.0f)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewHolder
        super.onViewAttachedToWindow(viewHolder)
        viewHolder.videoView.startPlayback()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewHolder
        super.onViewDetachedFromWindow(viewHolder)
        // The page pauses and then stops with true; onViewRecycled calls stopPlayback(true) again
        // for pages that are recycled.
        viewHolder.videoView.pausePlayback()
        viewHolder.videoView.stopPlayback(true)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewHolder
        super.onViewRecycled(viewHolder)
        viewHolder.videoView.stopPlayback(true)
    }

}
