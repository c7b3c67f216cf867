/*
 * Supplies ViewPager2 with one GalleryFragment per entry in galleryView.tabs. Each page's
 * arguments come from that tab's album id and media type, plus a fixed bottom padding and the
 * selectedCountVisible flag. The constructor dereferences galleryView.fragmentManager and
 * galleryView.lifecycle with !!, so both must be set before the adapter is created.
 */
package ai.cyvevia.video.album.ui

import ai.cyvevia.video.album.data.AlbumMediaType
import album.AlbumPermissions
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * 水平分页适配器，用于展示不同标题的相册内容
 * 每个Fragment对应一个相册标题，进入初始化流程获取数据
 */
class GalleryPagerAdapter(
    private val galleryView: GalleryView
) : FragmentStateAdapter(
    galleryView.fragmentManager!!,
    galleryView.lifecycle!!
) {
    /**
     * 创建对应位置的Fragment
     * @param position 标题位置索引
     * @return Fragment对象，通过ViewModel获取相册数据
     */
    override fun createFragment(position: Int): Fragment {
        val tabData = galleryView.tabs[position]
        val albumId: String? = tabData.queryAlbumId
        val mediaType: AlbumMediaType = tabData.queryMediaType
        val selectable = galleryView.selectedCountVisible
        // 100 dp converted to pixels, for example 300 px at a density of 3.
        val bottomPadding = ContextUtils.dpToPx(100)
        val fragment = GalleryFragment()

        val bundle = Bundle();
        bundle.putString("albumId", albumId)
        // Only the three AlbumPermissions instances map to a string, and any other media type
        // throws NoWhenBranchMatchedException, so the fragment never receives an unknown key.
        bundle.putString(
            "mediaType", when (mediaType) {
                AlbumPermissions.secondInstance -> "imageOnly"
                AlbumPermissions.thirdInstance -> "videoOnly"
                AlbumPermissions.firstInstance -> "imageAndVideo"
                else -> throw NoWhenBranchMatchedException()
            }
        )
        bundle.putInt("bottomPadding", bottomPadding)
        bundle.putBoolean("selectedCountVisible", selectable)
        fragment.arguments = bundle

        return fragment
    }

    /**
     * 获取相册标题总数
     */
    override fun getItemCount(): Int {
        return galleryView.tabs.size
    }
}
