package app.share.result

import ai.cyvevia.video.shareresults.model.OperateType

/** One action tile of the share result screen. */
data class ShareOperateItem(val operation: OperateType)
