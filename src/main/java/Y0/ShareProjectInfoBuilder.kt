/*
 * Builds a preset's share card. It resolves a short link and its code, reads the signed-in user's
 * nickname and avatar, and fills ShareProjectInfo.Preset from the preset's fields. An existing app
 * link is reused, with its last path segment as the code; otherwise a new short link is created on
 * the IO dispatcher. If no account data is present, the call throws IllegalArgumentException.
 */
package Y0

import ai.cyvevia.video.home.model.ProjectOwnerType
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import ai.video.cyvevia.api.preset.data.SharePresetContract
import ai.video.cyvevia.api.project.data.ShortLinkModel
import ai.video.cyvevia.api.project.data.ShortLinkType
import app.project.usecase.createShortLink
import app.evnolia.EditorHelper
import app.user.AccountSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareProjectInfoBuilder(
    editorHelper: EditorHelper
) {
    // 构建预设的分享信息
    suspend fun buildShareInfo(
        preset: SharePresetContract,
        isPublic: Boolean,
    ): ShareProjectInfo.Preset {
        val shortLinkUrl = preset.getShortLink()?.link
        // The code is the text after the last "/", so "a/b/k9" gives "k9" and a trailing slash
        // gives an empty code.
        val shortLinkData: ShortLinkModel = if (!shortLinkUrl.isNullOrEmpty()) {
            // 已有短链时取最后一段作为 code
            val code = shortLinkUrl.split("/").lastOrNull()
                ?: throw IllegalArgumentException("shortLink is invalid")
            ShortLinkModel(shortLinkUrl, code)
        } else {
            val coverUrl = preset.getCoverUrl()
            // The created link and code are used as returned, and any failure from createShortLink
            // propagates to the caller.
            withContext(Dispatchers.IO) {
                createShortLink(preset.presetId, ShortLinkType.PRESET)
            }
        }

        // Reads the account flow's current value without waiting, so a null state or null data
        // throws at once.
        val dataSource = AccountSession.accountStateFlow.value?.data
        val currentUserInfo = dataSource ?: run {
            throw IllegalArgumentException("get userInfo is null")
        }

        val count = preset.getCount()

        // The owner type is always SelfCreatedLocal. isPublic is passed positionally, so it must
        // stay at its own parameter position in ShareProjectInfo.Preset.
        return ShareProjectInfo.Preset(
            coverUrl = preset.getCoverUrl(),
            description = preset.getDescription(),
            shareUrl = preset.getShareUrl(),
            nickname = currentUserInfo.nickname,
            avatarUrl = currentUserInfo.avatar,
            shortLink = shortLinkData.shortLink,
            name = preset.getName(),
            shortLinkCode = shortLinkData.code,
            projectOwnerType = ProjectOwnerType.SelfCreatedLocal,
            version = preset.getVersion(),
            count = count,
            isPublic,
            presetId = preset.presetId,
        )
    }

    /** The share card of a preset just made (CreatePresetFlow). */
    suspend fun share(preset: SharePresetContract, isPublic: Boolean) = buildShareInfo(preset, isPublic)

}

// The share card's fields under the getter names buildShareInfo calls them by.
private fun SharePresetContract.getShortLink() = shortLink
private fun SharePresetContract.getCoverUrl() = coverUrl
private fun SharePresetContract.getCount() = count
private fun SharePresetContract.getDescription() = description
private fun SharePresetContract.getShareUrl() = shareUrl
private fun SharePresetContract.getName() = name
private fun SharePresetContract.getVersion() = version
/** The link a share card shows: the app's short link (its last path segment is the code the app resolves). */
private val ai.video.cyvevia.api.project.data.ShortLink.link: String? get() = appLink
