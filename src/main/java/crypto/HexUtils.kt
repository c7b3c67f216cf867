package crypto

/** Hex text and bytes, two lowercase digits a byte. */
object HexUtils {
    fun decode(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "odd hex length" }
        return ByteArray(hex.length / 2) { i -> hex.substring(2 * i, 2 * i + 2).toInt(16).toByte() }
    }

    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
