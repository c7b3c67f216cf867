/*
 * Holds the share-result page state. At construction it reads ShareProjectInfo from the
 * SavedStateHandle and turns it into ProjectDetailInfo or PresetInfo with no bitmaps, then hands
 * that content to ShareCoverLoader on Dispatchers.Default. Alongside this, an IO coroutine fetches
 * the first post and sets the upload button status. pageStateFlow stays null until a writer such
 * as BuildProjectInfoJob assigns _pageState.
 */
package ai.cyvevia.video.shareresults

import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import qrcode.tools.QrCodeToolsHolder as ShareRepository
import app.share.result.PresetInfo
import app.share.result.ProjectDetailInfo
import app.share.result.ShareContent
import app.network.fetch.FirstItemFetcher
import javax.inject.Inject

@HiltViewModel
class ShareProjectResultViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val repository: ShareRepository,
    val fetchPostToPlaygroundUseCase: FirstItemFetcher,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Internal so BuildProjectInfoJob in this module can write it. It holds null until the first
     * content arrives.
     */
    internal val _pageState = MutableStateFlow<ShareContent?>(null)
    val pageStateFlow = _pageState.asStateFlow()

    private val _uploadBtnStatus = MutableStateFlow(UploadBtnStatus())
    val resultStateFlow = _uploadBtnStatus.asStateFlow()

    /**
     * Starts on the first collector and then never stops; replay is 0, so a late collector sees
     * only later values.
     * Each page content becomes the missing-LUT flag that the page's collector reads
     * (ShareResultEventCollector 1): true only for a preset shared with a custom LUT.
     */
    val sharedResultFlow = _pageState.map { (it as? PresetInfo)?.customLutApplied == true }.shareIn(viewModelScope, SharingStarted.Lazily)

    /**
     * A missing key throws during construction. This property must stay above init, because
     * initializers run in declaration order and init reads it.
     */
    @JvmField val projectInfo = savedStateHandle.get<ShareProjectInfo>("share_project_result_info")
        ?: throw IllegalArgumentException("shareProjectInfo is null")


    init {
        viewModelScope.launch(Dispatchers.IO) {
            val post = fetchPostToPlaygroundUseCase.fetchFirst()
            // The upload button is enabled with the post's url only when a post exists and its url
            // is set. A null post or null url gives the default status.
            if (post?.url != null) {
                _uploadBtnStatus.value = UploadBtnStatus(true, post.url)
            } else {
                _uploadBtnStatus.value = UploadBtnStatus()
            }
        }

        // Author is shown with a leading "@" when there is no avatar.
        val projectDetailInfo = when (projectInfo) {
            is ShareProjectInfo.Project -> {
                ProjectDetailInfo(
                    projectName = projectInfo.projectName,
                    thumbnail = null,
                    author = projectInfo.author.let {
                        if (projectInfo.avatar.isEmpty()) {
                            "@$it"
                        } else {
                            it
                        }
                    },
                    description = projectInfo.description,
                    simpleCode = projectInfo.simpleCode,
                    avatar = projectInfo.avatar,
                    blurThumbnail = null,
                    duration = projectInfo.duration,
                    width = projectInfo.width,
                    height = projectInfo.height,
                    fileSize = projectInfo.fileSize
                )

            }

            is ShareProjectInfo.Preset -> {
                val authorName = projectInfo.userName
                PresetInfo(
                    projectName = projectInfo.productId,
                    thumbnail = null,
                    author = authorName.let {
                        if (projectInfo.userAvatar.isEmpty()) {
                            "@$it"
                        } else {
                            it
                        }
                    },
                    description = projectInfo.productDescription,
                    simpleCode = projectInfo.preview,
                    avatar = projectInfo.userAvatar,
                    blurThumbnail = null,
                    duration = projectInfo.duration,
                    customLutApplied = projectInfo.customLutApplied
                )

            }
        }

        // Launched last so the loader receives the finished content. The thumbnails are still null
        // at this point.
        viewModelScope.launch(Dispatchers.Default) {
            ShareCoverLoader(viewModel = this@ShareProjectResultViewModel, projectInfo = projectInfo, state = projectDetailInfo).load()
        }
    }
}
