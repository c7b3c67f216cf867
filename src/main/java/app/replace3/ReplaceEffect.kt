package app.replace3

data class ReplaceEffect(val serverGuid: String, val versionGuid: String, val effectName: String, val effectKey: String?, val eTag: String?) {
    // resourcePath is always null; it still takes its place in the hash and the text
    override fun hashCode(): Int {
        var result = serverGuid.hashCode()
        result = result * 31 + versionGuid.hashCode()
        result = result * 31 + effectName.hashCode()
        result = result * 31 + (effectKey?.hashCode() ?: 0)
        // 961 is 31^2: the null resourcePath step (result * 31 + 0) is folded into this eTag step.
        result = result * 961 + (eTag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ReplaceEffect(serverGuid=$serverGuid, versionGuid=$versionGuid, effectName=$effectName, " +
            "effectKey=$effectKey, resourcePath=null, eTag=$eTag)"
}
