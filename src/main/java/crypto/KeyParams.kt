package crypto

/** The inputs of CommonUtils.deriveAesKey: three hex blobs, a hex salt and the PBE settings. */
class KeyParams(
    val algorithm: String?,
    val firstHex: String,
    val secondHex: String,
    val thirdHex: String,
    val saltHex: String,
    val keyLength: Int,
    val iterations: Int,
)
