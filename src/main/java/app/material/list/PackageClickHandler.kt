/*
 * Click callback for a package row: type 0 sends the AudioLibUi to the holder's interaction as a
 * play click, and any other type sends it as a use click. A null interaction makes the click do
 * nothing.
 */
package app.material.list

import ai.cyvevia.video.editor.material.view.adapter.AudioListAdapter
import android.view.View
import app.material.ui.AudioLibUi

/**
 * 音频包点击监听器
 *
 * type 为 0 时调用 interaction.onPlayClick(item)，
 * 否则调用 interaction.onUseClick(item)。
 */
class PackageClickHandler(private val packageVH: AudioListAdapter.PackageVH, private val audiolibUI: AudioLibUi, private val type: Int) :
    Function1<View, Unit> {
    override fun invoke(p1: View) {
        when(type){
            0-> { packageVH.interaction?.onPlayClick(audiolibUI) }
            else->{packageVH.interaction?.onUseClick(audiolibUI) }
        }
    }
}
