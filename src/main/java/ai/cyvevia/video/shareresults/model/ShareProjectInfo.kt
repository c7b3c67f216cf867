/*
 * Gives the share result page one shape for two kinds of shared item. Each subclass keeps the
 * field names it is built with and maps them onto the abstract properties the page reads. The page
 * can then show a project or a preset through the same getters.
 */
package ai.cyvevia.video.shareresults.model

import ai.cyvevia.video.home.model.ProjectOwnerType
import ai.cyvevia.video.home.state.UnifiedCloudResourceModel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the share result page shows: a shared project or a shared preset. It travels to
 * ShareProjectResultActivity as the "share_project_result_info" extra and comes back to Home as
 * "share_project_result_data".
 */
sealed class ShareProjectInfo : Parcelable {
    /**
     * Project returns its own id, while Preset derives its id from presetId and falls back to its
     * short-link code.
     */
    abstract val id: String
    abstract val projectName: String
    abstract val projectCoverPath: String
    abstract val description: String
    abstract val author: String
    abstract val avatar: String
    /** The short link; the QR code encodes it. */
    abstract val shortUrl: String
    /** The share code that others type in to import. */
    abstract val simpleCode: String
    abstract val projectOwner: ProjectOwnerType
    abstract val juiceAmount: Int
    abstract val duration: Int

    /**
     * Every abstract property here is a getter over a constructor field. Parcelize writes only the
     * constructor fields, so the mapped values are rebuilt from them after the trip between
     * activities.
     */
    @Parcelize
    data class Project(
        override val id: String,
        val name: String,
        val cloudCover: String,
        override val author: String,
        override val avatar: String,
        val shortLink: String,
        val comment: String,
        val assetId: String,
        val type: ProjectOwnerType,
        val juiceValue: Int,
        val videoDuration: Int,
        val width: Int,
        val height: Int,
        val size: Long,
        val type2: Int,
        val tags: List<UnifiedCloudResourceModel>,
    ) : ShareProjectInfo() {
        override val projectName: String get() = name
        override val projectCoverPath: String get() = cloudCover
        override val description: String get() = comment
        override val shortUrl: String get() = shortLink
        /**
         * The typed-in share code is the project's assetId, so the same string serves as both.
         */
        override val simpleCode: String get() = assetId
        override val projectOwner: ProjectOwnerType get() = type
        override val juiceAmount: Int get() = juiceValue
        override val duration: Int get() = videoDuration
        val fileSize: Long get() = size
        /** The ProjectType value of the shared project. */
        val projectType: Int get() = type2
        val resources: List<UnifiedCloudResourceModel> get() = tags
    }

    /**
     * A preset carries no juice or duration, so both read as 0. Its cover and share url may be
     * null.
     */
    @Parcelize
    data class Preset(
        val coverUrl: String?,
        override val description: String,
        val shareUrl: String?,
        val nickname: String,
        val avatarUrl: String,
        val shortLink: String,
        val name: String,
        val shortLinkCode: String,
        val projectOwnerType: ProjectOwnerType,
        val version: Int,
        val count: Int,
        val isPublic: Boolean,
        val customLutApplied: Boolean = false,
        /** The shared preset's own id on the server, which its "change info" edits. */
        val presetId: String? = null,
    ) : ShareProjectInfo() {
        /**
         * Without a server id (presetId null, the default), id equals simpleCode. For example,
         * presetId null and shortLinkCode "abc" give id "abc".
         */
        override val id: String get() = presetId ?: shortLinkCode
        override val projectName: String get() = name
        /**
         * A missing cover reads as an empty string, since the abstract property is non-null.
         */
        override val projectCoverPath: String get() = coverUrl ?: ""
        override val author: String get() = nickname
        override val avatar: String get() = avatarUrl
        override val shortUrl: String get() = shortLink
        override val simpleCode: String get() = shortLinkCode
        override val projectOwner: ProjectOwnerType get() = projectOwnerType
        override val juiceAmount: Int get() = 0
        override val duration: Int get() = 0
        /**
         * These aliases give the preset's fields second names: productId is the preset's name and
         * preview is its short-link code.
         */
        val userName: String get() = nickname
        val userAvatar: String get() = avatarUrl
        val productId: String get() = name
        val productDescription: String get() = description
        val preview: String get() = shortLinkCode
    }
}
