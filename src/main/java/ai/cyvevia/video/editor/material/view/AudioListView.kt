/*
 * Vertical list of audio packages that routes the adapter's use and play clicks to two click
 * listeners and reports packages as they become visible. On each scroll it reads the visible
 * position range and adds ids not yet in reportedPackageIds. It then sends the new ids to
 * onPackageDisplayListener in one batch, so each id is reported once until the set is cleared.
 */
package ai.cyvevia.video.editor.material.view

import ai.cyvevia.video.editor.material.model.IMaterialPackage
import ai.cyvevia.video.editor.material.view.adapter.AudioListAdapter

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.JvmOverloads

class AudioListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAG
) : RecyclerView(context, attrs, defStyleAttr) {


    /**
     * 音乐启用回调
     */
    var onAudioUseListener: ((IMaterialPackage) -> Unit)? = null

    /**
     * 音乐播放暂停回调
     */
    var onAudioPlayOrPauseClickListener: ((IMaterialPackage) -> Unit)? = null

    /**
     * 曝光回调
     */
    var onPackageDisplayListener: ((List<String>) -> Unit)? = null

    /**
     * 列表项点击，分发到启用或播放暂停回调
     */
    internal val adapter = AudioListAdapter(object : AudioListAdapter.Interaction {
        override fun onUseClick(item: IMaterialPackage) {
            onAudioUseListener?.invoke(item)
        }

        override fun onPlayClick(item: IMaterialPackage) {
            onAudioPlayOrPauseClickListener?.invoke(item)
        }
    })

    /**
     * Relies on the LinearLayoutManager set in init. When nothing is laid out, both lookups return
     * RecyclerView.NO_POSITION (-1), giving -1..-1, whose lookup yields null.
     */
    private val visiblePackageRange: IntRange
        get() {
            val manager = layoutManager as LinearLayoutManager
            return IntRange(
                manager.findFirstVisibleItemPosition(),
                manager.findLastVisibleItemPosition()
            )
        }


    /**
     * 已上报过的packages
     */
    val reportedPackageIds = mutableSetOf("")

    init {
        setHasFixedSize(true)

        layoutManager = LinearLayoutManager(getContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }


        // Without an item animator, submitted list changes appear without change animations.
        itemAnimator = null
        setAdapter(adapter)

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val list = reportedPackageIds
                val listView = this@AudioListView

                // Lists with zero or one item report nothing here.
                if (adapter.itemCount <= 1) {
                    return
                }

                // With positions 3..6 visible and the ids at 3 and 4 already reported, only the
                // ids at 5 and 6 are added and sent. An empty result sends nothing.
                visiblePackageRange.map {
                    listView.adapter.currentList.elementAtOrNull(it)?.let { pkg ->
                        val id = pkg.packageId
                        if (!list.contains(id)) {
                            list.add(id)
                            id
                        } else {
                            null
                        }
                    }
                }.filterNotNull().takeIf {
                    it.isNotEmpty()
                }?.let { listView.onPackageDisplayListener?.invoke(it) }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = Unit
        })
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
