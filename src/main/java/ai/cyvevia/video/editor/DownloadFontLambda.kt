/*
 * Applies a font package to the selected text layer, fetching the font remotely when no local file
 * exists, then updates the selection state, the VIP records and the layer's effects. presetKeys
 * acts as an in-progress marker. It holds the key while a remote fetch and the apply run and is
 * reset to null afterwards, so any call made while it is set returns early. On failure the code
 * shows a download error and removes the key from selectedKeys. On success it stores the key in
 * effectKeys and, when a selection already exists, in selectedKeys.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.App
import ai.cyvevia.video.R
import ai.cyvevia.video.editor.viprecord.VipRecordType
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.font.ui.FontPackageUI
import font.FontExplorerImpl
import font.resolveRemoteFont
import us.renbenix.cyvevia.repository.font.FontRepository
import app.cyvevia.util.CommonUtils
import vip.VipRecord

class DownloadFontLambda(
    private val viewModel: EditorViewModel,
    private val request: FontPackageUI
) {
    suspend operator fun invoke() {
        val vipRecordManager = viewModel.vipRecordManager
        val projectRepository = viewModel.projectEditingRepository
        val selectedKeys = viewModel.selectedKeysFlow
        val effectKeys = viewModel.effectKeyFlow
        val presetKeys = viewModel.presetKeyFlow
        val composition = projectRepository.getCurrentComposition()
        if (composition == null) {
            return
        }
        val layer = viewModel.selectedLayerState.value
        if (layer == null || layer.type != LayerType.TEXT) {
            return
        }

        // Returns without doing anything while presetKeys holds any value.
        if (presetKeys.value != null) {
            return
        }
        val key = request.key
        val text = viewModel.getTextUseCase()
        val path = (text.fontHandler.target as FontRepository).resolveResourcePath(key)
        var fontPath = path
        // A resolved path whose file does not exist is treated the same as no path, so the empty
        // string triggers the remote lookup below.
        if (fontPath == null || !com.huawei.hms.activity.ActivityUtils.fileExists(fontPath)) {
            fontPath = ""
        }
        if (fontPath.isEmpty()) {
            // Compare-and-set is retried until it succeeds, so the key is stored even if another
            // writer changes the value between the read and the write. The same pattern is used
            // for every flow update below.
            do {
                val oldValue = presetKeys.value
                val newValue = key
                if (presetKeys.compareAndSet(oldValue, newValue)) {
                    break
                }
            } while (true)
            // A null remote result becomes an empty path, which is still passed to
            // applyFontToText.
            fontPath = (text.explorerHandler.target as FontExplorerImpl).resolveRemoteFont(key) ?: ""
        }
        val apply =
            text.detainmentRepository.applyFontToText(
                composition.guid,
                layer.guid,
                key,
                fontPath,
                request.isVip
            )
        // The marker is cleared whether or not the apply succeeded, and also when no remote fetch
        // set it.
        do {
            val oldValue = presetKeys.value
            val newValue = null
            if (presetKeys.compareAndSet(oldValue, newValue)) {
                break
            }
        } while (true)
        if (!apply) {
            val app = App.instance
            EditorViewModel.showMediumError(
                viewModel,
                ContextUtils.getStringRes(R.string.str_download_failed, CommonUtils.getAppInstance())
            )
            do {
                val oldValue = selectedKeys.value
                val newValue = oldValue - key
                if (selectedKeys.compareAndSet(oldValue, newValue)) {
                    break
                }
            } while (true)
            return
        }
        do {
            val oldValue = effectKeys.value
            val newValue = SelectedPackageInfo(key, false)
            if (effectKeys.compareAndSet(oldValue, newValue)) {
                break
            }
        } while (true)
        val oldKeys = selectedKeys.value
        // The key is added only to a non-empty selection. An empty selection stays empty, while a
        // selection holding one other key gains this key as a second entry.
        if (oldKeys.isNotEmpty()) {
            do {
                val oldValue = selectedKeys.value
                val newValue = oldValue + key
                if (selectedKeys.compareAndSet(oldValue, newValue)) {
                    break
                }
            } while (true)
        }
        // VIP fonts add a FONT record tied to this layer. Other fonts run collectRecords on the
        // layer instead.
        if (request.isVip) {
            vipRecordManager.addRecord(
                VipRecord(
                    vipRecordType = VipRecordType.FONT,
                    layerId = layer.guid,
                    name = request.name,
                    resourceId = key
                )
            )
        } else {
            vipRecordManager.collectRecords(layer)
        }
        viewModel.updateEntityParameter(composition.guid, layer.guid, alignState = false)
        // The composition is read again after the parameter update, so updateLayerEffect receives
        // both the old layer object and its refreshed copy. If either is gone, no effect update
        // happens.
        val newComposition = projectRepository.getCurrentComposition()
        if (newComposition == null) {
            return
        }
        val newLayer = newComposition.findLayer(layer.guid)
        if (newLayer == null) {
            return
        }
        EditorViewModel.updateLayerEffect(viewModel, composition.guid, layer, newLayer)
    }
}
