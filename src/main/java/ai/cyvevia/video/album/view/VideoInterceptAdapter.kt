/*
 * Shows video frames as a strip of square image tiles, one for each bitmap in the public bitmaps
 * list. Tiles are built in code as RectRoundImageView instances, sized from a dimension resource.
 * While binding, the corner radii are chosen so that only the outer ends of the strip are rounded.
 * Callers fill bitmaps and must notify the adapter themselves.
 */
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
    // This is in dp and is converted to pixels for each corner that needs rounding.
    val radius = 15
    if (holder is ViewHolder) {
      val imageView = holder.imageView
      // Radii are reset on every bind because holders get reused. With four frames, tile 0 rounds
      // its left corners, tile 3 rounds its right corners, and tiles 1 and 2 stay square. With a
      // single frame, only the first branch runs, so only the left corners are rounded.
      if (position == 0) {
        imageView.leftTopRadius = ContextUtils.dpToPxFloat(radius)
        imageView.leftBottomRadius = ContextUtils.dpToPxFloat(radius)
        imageView.rightTopRadius = 0f
        imageView.rightBottomRadius = 0f
      } else if (position == bitmaps.size - 1) {
        imageView.leftTopRadius = 0f
        imageView.leftBottomRadius = 0f
        imageView.rightTopRadius = ContextUtils.dpToPxFloat(radius)
        imageView.rightBottomRadius = ContextUtils.dpToPxFloat(radius)
      } else {
        imageView.leftTopRadius = 0f
        imageView.leftBottomRadius = 0f
        imageView.rightTopRadius = 0f
        imageView.rightBottomRadius = 0f
      }
      imageView.setImageBitmap(bitmaps[position])
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    // The same pixel size is used for width and height, so every tile is square. CENTER_CROP fills
    // the square by cropping the frame.
    val dimenPixelSize = parent.context.resources.run {
      getDimensionPixelSize(R.dimen.video_intercept_item_size)
    }
    val image = RectRoundImageView(parent.context)
    image.layoutParams = ViewGroup.LayoutParams(dimenPixelSize, dimenPixelSize)
    image.scaleType = ImageView.ScaleType.CENTER_CROP
    // Every tile gets the same id, so each can be found inside its own row view under that one id.
    image.id = R.id.iv_video_frame

    return ViewHolder(image)
  }

  inner class ViewHolder(
    val imageView: RectRoundImageView,
  ) : RecyclerView.ViewHolder(imageView)
}
