package ai.cyvevia.video.album

/** The results dialog's items ("p_dialog_info"): the failure cards of a replace run. */
typealias DialogInfoItem = ai.cyvevia.video.album.model.ReplaceResultFailedItem
