package app.content.util

import app.timeline2.Layer2
import javax.crypto.Cipher
import mapper.toLayerModel as mapLayer

/** Small helpers of [CyveviaUtils]: the layer mapping and the byte work of its id and cipher code. */
object ContentHelpers {
    fun toLayerModel(layer: Layer2) = layer.mapLayer()

    /** The four bytes of [value], most significant first. */
    fun intToBytes(value: Int): ByteArray = byteArrayOf(
        (value ushr 24).toByte(), (value ushr 16).toByte(), (value ushr 8).toByte(), value.toByte()
    )

    /** An IV of the cipher's block size from the string's bytes, cut or zero-padded to fit. */
    fun deriveIv(cipher: Cipher, ivString: String): ByteArray =
        ivString.toByteArray().copyOf(cipher.blockSize)
}
