package codec

/**
 * The tables of AppUtil's Base64 coder (standard alphabet, '=' padding). In DECODABET each byte
 * value maps to its six bits; whitespace is -1 (skipped), '=' is -2 (padding) and every other
 * byte is -3 (rejected).
 */
object Base64Tables {
    @JvmField
    val ALPHABET: ByteArray =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray(Charsets.US_ASCII)

    @JvmField
    val DECODABET: IntArray = IntArray(256) { -3 }.also { table ->
        ALPHABET.forEachIndexed { index, c -> table[c.toInt()] = index }
        for (c in charArrayOf(' ', '\t', '\n', '\r', '\u000c')) table[c.code] = -1
        table['='.code] = -2
    }
}
