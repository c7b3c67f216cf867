/*
 * The success event a download flow emits last, holding the file path.
 */
package app.download

data class Finished(val path: String) : DownloadEvent()
