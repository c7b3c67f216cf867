package ai.cyvevia.video.album.view

import ai.cyvevia.video.R
import ai.cyvevia.video.login.view.RectRoundImageView
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renbenix.cyvevia.util.extensions.ContextUtils

class VideoInterceptAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  val bitmaps = ArrayList<Bitmap>()

  override fun getItemCount(): Int {
    return bitmaps.size
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    val radius = 15
    // Holders are recycled, so every bind sets all four corners instead of relying on earlier
    // values.
    if (holder is ViewHolder) {
      val imageView = holder.imageView
      // Only the strip's outer ends are rounded by 15dp. With a single frame, this branch wins, so
      // only the left corners round.
      if (position == 0) {
        imageView.setLeftTopRadius(ContextUtils.dpToPxFloat(radius))
        imageView.setLeftBottomRadius(ContextUtils.dpToPxFloat(radius))
        imageView.setRightTopRadius(0f)
        imageView.setRightBottomRadius(0f)
      } else if (position == bitmaps.size - 1) {
        imageView.setLeftTopRadius(0f)
        imageView.setLeftBottomRadius(0f)
        imageView.setRightTopRadius(ContextUtils.dpToPxFloat(radius))
        imageView.setRightBottomRadius(ContextUtils.dpToPxFloat(radius))
      } else {
        imageView.setLeftTopRadius(0f)
        imageView.setLeftBottomRadius(0f)
        imageView.setRightTopRadius(0f)
        imageView.setRightBottomRadius(0f)
      }
      imageView.setImageBitmap(bitmaps[position])
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    // Each frame is a square whose side comes from video_intercept_item_size, and CENTER_CROP
    // crops the bitmap to fill it.
    val dimenPixelSize = parent.context.resources.run {
      getDimensionPixelSize(R.dimen.video_intercept_item_size)
    }
    val image = RectRoundImageView(parent.context)
    image.layoutParams = ViewGroup.LayoutParams(dimenPixelSize, dimenPixelSize)
    image.scaleType = ImageView.ScaleType.CENTER_CROP
    image.id = R.id.iv_video_frame

    return ViewHolder(image)
  }

  inner class ViewHolder(
    val imageView: RectRoundImageView,
  ) : RecyclerView.ViewHolder(imageView)
}
