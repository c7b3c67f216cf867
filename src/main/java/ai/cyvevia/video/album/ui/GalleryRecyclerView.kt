/*
 * Shows gallery photos and videos as a paged three-column grid of square cells. onSizeChanged
 * derives the cell side from the width, padding and spacing. The adapter applies that side to each
 * cell and uses it as Glide's target size. Each bound cell shows its selection, an optional count,
 * a duration for videos and a reduced aspect ratio, and sends taps to itemClickListener.
 */
package ai.cyvevia.video.album.ui

import ai.cyvevia.video.album.ui.databinding.ItemGalleryBinding
import ai.cyvevia.video.album.ui.model.GalleryItemType
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renbenix.cyvevia.uiwidgetModule.loading.PlaceholderDrawable
import com.renbenix.cyvevia.util.extensions.ContextUtils
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import album2.GalleryImageItem
import placeholder.LoadingPlaceholderDrawable
import placeholder.SolidColorDrawable

class GalleryRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0
): RecyclerView(context, attrs, defStyleAttr)
{
    /**
     * One dp in pixels, used as the gap between cells both across and down.
     */
    private val itemSpacing = ContextUtils.dpToPx(1)
    private val itemSpanCount = 3
    /**
     * Square cell side in pixels; it is null until the first onSizeChanged, and while null, cells
     * keep their inflated size.
     */
    private var cellSize: Int? = null
    private var selectedCountVisible: Boolean = false
    internal var itemClickListener: ((position: Int, item: GalleryImageItem) -> Unit)? = null
    val galleryAdapter = GalleryAdapter()
    init {
        layoutManager = GridLayoutManager(context, itemSpanCount)
        setAdapter(galleryAdapter)
        addItemDecoration(GridSpacingItemDecoration(itemSpacing))
        // With no animator, changed cells are redrawn in place without change animations.
        itemAnimator=null
    }

    /**
     * Splits spacing so every column loses the same width. Column c gets left = spacing*c/3 and
     * right = spacing - (c+1)*spacing/3. With spacing 3 px, columns 0, 1 and 2 get 0/2, 1/1 and
     * 2/0, so each cell loses 2 px and each gap is 3 px. Rows after the first get spacing on top.
     */
    inner class GridSpacingItemDecoration(private val spacing: Int) : ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % itemSpanCount
            outRect.left = spacing * column / itemSpanCount
            outRect.right = spacing - (column + 1) * spacing / itemSpanCount
            if (position >= itemSpanCount) {
                outRect.top = spacing
            }
        }
    }

    inner class GalleryAdapter
        : PagingDataAdapter<GalleryImageItem, ViewHolder>(GalleryItemDiffCallback())
    {
        private val placeholder = SolidColorDrawable()
        private val errorRes = LoadingPlaceholderDrawable(
            context, PlaceholderDrawable.Type.Gallery
        )

        // 最大公约数，用于化简宽高比
        private fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)


        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ViewHolder {
            return NormalViewHolder(
                ItemGalleryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(
            holder: ViewHolder, position: Int
        ) {
            // Only NormalViewHolder is ever created, so this cast holds.
            val viewHolder = holder as NormalViewHolder
            val container = viewHolder.container

            // Sizing runs before the null-item return, so placeholder cells are squared too.
            this@GalleryRecyclerView.cellSize?.let {
                val layoutParams = container.layoutParams
                layoutParams.width = it
                layoutParams.height = it
                container.layoutParams = layoutParams
            }
            // A null item is a paging placeholder; its cell keeps whatever it showed before.
            val item = getItem(position) ?: return
            val selectionNumber = item.selectionState.selectionNumber
            val itemSize = item.size
            val durationBg = viewHolder.durationBg
            val ratioText = viewHolder.ratioText
            val durationText = viewHolder.durationText
            val selectCountText = viewHolder.selectCountText
            val ratioIcon = viewHolder.ratioIcon

            (selectionNumber>0).apply {
                container.isSelected = this@apply
            }

            // selectedCountVisible is read only here, so changing it affects only cells bound
            // afterwards.
            if (selectedCountVisible) {
                selectCountText.visibility = View.VISIBLE
                selectCountText.text = "x$selectionNumber"
            } else {
                selectCountText.visibility = View.GONE
            }

            // clearOnDetach clears the Glide request when the cover detaches from the window.
            viewHolder.cover
                .let { cover ->
                    Glide.with(cover.context)
                        .load(item.uri)
                        .override(cellSize?:0, cellSize?:0)
                        .placeholder(placeholder)
                        .error(errorRes)
                        .into(cover)
                        .clearOnDetach()
                }

            when (item.type) {
                GalleryItemType.PHOTO -> {
                    durationText.visibility = View.GONE
                    durationBg.visibility = View.GONE
                }
                GalleryItemType.VIDEO -> {
                    durationText.visibility = View.VISIBLE
                    durationBg.visibility = View.VISIBLE

                    // 转换为 mm:ss 格式
                    val duration = item.duration ?: 0L
                    // Milliseconds are rounded to whole seconds: 125,600 ms gives 126 s, shown as
                    // 02:06. A null duration shows 00:00.
                    val seconds = duration.toFloat().let { (it / 1000).roundToLong() }
                    val minutes = seconds / 60
                    val remainingSeconds = seconds % 60
                    val formattedTime =
                        String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds)

                    durationText.text = formattedTime
                }
            }
            // Zero or negative sides hide the icon and text but keep their space; otherwise the
            // icon is picked by comparing the two sides.
            if (itemSize.width > 0 && itemSize.height > 0) {
                ratioIcon.visibility = View.VISIBLE
                ratioText.visibility = View.VISIBLE
                if (itemSize.width < itemSize.height) {
                    ratioIcon.setImageResource(R.drawable.ic_ratio_vertical)
                } else if (itemSize.width == itemSize.height) {
                    ratioIcon.setImageResource(R.drawable.ic_ratio_1x1)
                } else {
                    ratioIcon.setImageResource(R.drawable.ic_ratio_horizontal)
                }

                val width = itemSize.width
                val height = itemSize.height
                // Both sides are divided by their gcd: 1920x1080 has gcd 120 and gives 16:9, and
                // 1080x1350 has gcd 270 and gives 4:5.
                val divisor = gcd(width, height)
                val (ratioWidth, ratioHeight) = Pair(width / divisor, height / divisor)

                ratioText.text = "$ratioWidth:$ratioHeight"
            } else {
                ratioIcon.visibility = View.INVISIBLE
                ratioText.visibility = View.INVISIBLE
            }

            // The tap reports the position passed to this bind and the item bound here.
            container.setOnClickListener {
                itemClickListener?.invoke(position, item)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val l = paddingStart + (paddingEnd)
        // Cell side is (width - horizontal padding - 2 gaps) / 3, rounded: a 1080 px view with no
        // padding and 3 px spacing gives 1074/3 = 358. The view cache then holds about one screen:
        // a height of 2000 gives round(2000/358) = 6 rows, so 18 items.
        val size = ((w - (l) - (itemSpacing * (itemSpanCount - 1))) / itemSpanCount.toFloat()).roundToInt()
        cellSize = size
        setItemViewCacheSize(
            (h / size.toFloat()).roundToInt() * itemSpanCount
        )
    }

    /**
     * Cells read itemClickListener when tapped, so already bound cells use the new handler too.
     */
    fun setOnClickListener(onClickListener: (Int, GalleryImageItem) -> Unit) {
        itemClickListener = onClickListener
    }

    fun setSelectedCountVisible(selectedCountVisible: Boolean) {
        this.selectedCountVisible = selectedCountVisible
    }

    inner class NormalViewHolder(
        binding: ItemGalleryBinding
    ) : ViewHolder(binding.root)
    {
        val container = binding.container
        val cover = binding.cover
        val durationText = binding.duration
        val selectCountText = binding.selectCount
        val durationBg = binding.durationBg
        val ratioIcon = binding.imgRatio
        val ratioText = binding.txtRatio
    }
}
