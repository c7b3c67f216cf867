package codec

/**
 * AppUtil.writeHexDigits's table: for each byte value, its two lowercase hex digits in one Int,
 * the high digit in bits 8-15 and the low digit in bits 0-7.
 */
object HexPairs {
    @JvmField
    val a: IntArray = IntArray(256) { b ->
        val digits = "0123456789abcdef"
        (digits[b shr 4].code shl 8) or digits[b and 0xf].code
    }
}
