/*
 * Holds the content string of a QR scan. Its equality and hashing follow that string.
 */
package qrscan

data class QrScanResult(val content: String)
