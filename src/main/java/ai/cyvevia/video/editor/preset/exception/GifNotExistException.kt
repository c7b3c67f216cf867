package ai.cyvevia.video.editor.preset.exception

/** Thrown when the preset's preview GIF file is missing at upload time. */
class GifNotExistException : Exception("preview gif not exist")
