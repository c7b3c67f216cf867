package fileutil

import media.MediaInfoStore

/**
 * The store of the media information that the player session (SwitchingProvider id 11), the local
 * media explorer and the media preparer are made with: the cached probe results kept as text files
 * (see [MediaInfoStore]). The graph makes it with kind 1 there and kind 0 for the preparer's copy.
 */
class FileMover(val kind: Int) : MediaInfoStore()
