package ai.cyvevia.video.home.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Description: 统一资源模型
 */
@Parcelize
data class UnifiedCloudResourceModel(
    val eTag: String,
    val type: String,
    val size: Long
) : Parcelable
