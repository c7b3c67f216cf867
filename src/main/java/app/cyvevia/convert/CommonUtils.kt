/*
 * Helpers grouped in one companion object cover Unicode escapes, hex and digest strings,
 * placeholder formatting, PBKDF-based AES key derivation with AES-CBC decryption, gzip-plus-Base64
 * packing, mapping a VIP status response to a VipInfo, and saving media to the shared gallery. Key
 * handling runs in a fixed order: deriveAesKey validates a KeyParams, mapping mixes its three hex
 * blobs with shiftBytes and bxor and stretches the result with SecretKeyFactory, and the resulting
 * key is what decryptAes expects. The digest helpers turn their bytes into text either through
 * bytesToHex or their own lowercase formatting. The only shared state is the context property,
 * which must be assigned before appSignatureHash is read, plus two volatile cached strings.
 */
package app.cyvevia.convert

import ai.cyvevia.video.user.model.VipGrade
import ai.cyvevia.video.user.model.VipStage
import ai.cyvevia.video.user.model.VipStatus
import ai.video.cyvevia.api.user.data.UserVipStatusResponse
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import app.account.VipInfo
import crypto.HexUtils
import crypto.KeyParams
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.ApproximationBounds
import kotlin.reflect.jvm.internal.impl.types.typesApproximation.CapturedTypeApproximationKt

/** The program's shared helpers, called as CommonUtils.x. */
open class CommonUtils {
/**
 * Every helper is a companion member, so callers reach it through the class name without creating
 * an instance.
 */
companion object {
/**
 * 将包含 Unicode 转义序列（例如 \uD83C\uDFC0）的字符串
 * 转换为对应的表情符号或其他字符。
 */
fun unescapeUnicode(input: String): String {
    // 以 \u 为分隔符拆分，首段为第一个 \u 之前的内容，原样保留
    val parts = input.split("\\u")
    val sb = StringBuilder(parts[0])
    for (i in 1 until parts.size) {
        // 每段开头至多 4 位 16 进制解析为一个字符，其后的内容原样保留
        val hex = parts[i].take(4).takeWhile { Character.digit(it, 16) >= 0 }
        sb.append(hex.toInt(16).toChar()).append(parts[i].substring(hex.length))
    }
    return sb.toString()
}

/**
 * A null map and a missing key both give "".
 */
fun mapValueOrEmpty(key: String, map: Map<String, String>?): String = map?.get(key).orEmpty()

// 校验参数后，由三段十六进制数据与盐派生 AES 密钥
fun KeyParams.deriveAesKey(): SecretKeySpec {
    // Equal blob lengths are required because bxor throws on mismatched arrays; the salt length is
    // not checked here.
    require(
        !algorithm.isNullOrEmpty()
            && !TextUtils.isEmpty(firstHex)
            && !TextUtils.isEmpty(secondHex)
            && !TextUtils.isEmpty(thirdHex)
            && !TextUtils.isEmpty(saltHex)
            && firstHex.length == secondHex.length
            && secondHex.length == thirdHex.length
            && thirdHex.length == keyLength * 2
            && iterations >= 0
    ) { "invalid data for generating the key." }
    return mapping()
}

/**
 * Order matters: arr1 is shifted in place before the first XOR, the XOR result is shifted before
 * the second XOR, and the mixed bytes are hex-encoded into the PBEKeySpec password chars, with
 * salt and iteration count taken from the params.
 */
private fun KeyParams.mapping(): SecretKeySpec {
    val arr1 = HexUtils.decode(firstHex)    // BLOB1
    val arr2 = HexUtils.decode(secondHex)   // BLOB2
    val arr3 = HexUtils.decode(thirdHex)    // BLOB3
    val salt = HexUtils.decode(saltHex)     // Salt

    shiftBytes(arr1, -4)           // BLOB1 << 4
    var mixed = bxor(arr1, arr2)   // ^ BLOB2
    shiftBytes(mixed, 6)           // (result) >> 6
    mixed = bxor(mixed, arr3)      // ^ BLOB3

    val hex = HexUtils.encode(mixed)
    // The secret's raw encoded bytes are rewrapped as an AES key spec, so the key size is
    // keyLength * 8 bits whatever algorithm the factory ran.
    val factory = SecretKeyFactory.getInstance(algorithm)
    // 密钥长度：keyLength*8 bit
    val spec = PBEKeySpec(hex.toCharArray(), salt, iterations, keyLength * 8)
    val key = factory.generateSecret(spec)
    return SecretKeySpec(key.encoded, "AES")
}

/**
 * Works in place on each byte independently, with no carry between bytes. Left shift truncates to
 * 8 bits: 0x81 shl 4 = 0x810, stored as 0x10. Right shift is arithmetic on the sign-extended
 * value: 0x81 (-127) shr 6 = -2, stored as 0xFE.
 */
fun shiftBytes(input: ByteArray, offset: Int) {
    for (i in input.indices) {
        if (offset < 0) {
            // 负数表示左移
            input[i]  = (input[i].toInt() shl -offset).toByte()
        } else {
            // 非负数表示右移
            input[i]  = (input[i].toInt() shr offset).toByte()
        }
    }
}

/**
 * Because all() is true on an empty sequence, "" counts as blank, and so does "  \t".
 */
fun isBlank(s: String?): Boolean =
    s == null || s.all { Character.isWhitespace(it) } // null、空串或全部为空白字符时返回 true

fun String?.stringsEqual(other: String?): Boolean {
    if (this == null) {
        return other == null
    }
    return this == other
}

/**
 * Expected layout is one leading byte that is ignored, then a 16-byte IV, then the CBC ciphertext;
 * input shorter than 17 bytes makes copyOfRange throw, and a wrong key or corrupt data makes
 * doFinal throw on padding.
 */
fun decryptAes(key: SecretKeySpec?, cipherText: ByteArray): ByteArray {
    if (key == null) {
        throw NullPointerException("key or cipherText must not be null.")
    }

    // 跳过首字节，取出 IV 16 字节
    val iv = cipherText.copyOfRange(1, 17)

    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    val ivSpec = IvParameterSpec(iv)
    cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)

    // Example: a 49-byte input decrypts bytes 17 to 48, so len = 49 - 16 - 1 = 32.
    val start = 1 + iv.size                  // 跳过首字节 + IV
    val len = cipherText.size - iv.size - 1  // 密文实际长度
    return cipher.doFinal(cipherText, start, len)    // 解密并返回明文
}

/**
 * Returns a new array and leaves both inputs untouched, unlike shiftBytes.
 */
fun bxor(left: ByteArray, right: ByteArray): ByteArray {
    if (left.size != right.size) {
        throw IllegalArgumentException("left and right must be the same length.")
    }
    val result = ByteArray(left.size)
    for (i in left.indices) {
        result[i] = (left[i].toInt() xor right[i].toInt()).toByte()
    }
    return result
}

// A copy of kotlin-reflect's captured-type approximation: the library's own function does it.
fun approximateTypeRange(type: KotlinType): ApproximationBounds<KotlinType> = CapturedTypeApproximationKt.approximateCapturedTypes(type)

/**
 * 判断字符串是否非空白
 */
fun String?.isNotBlank(): Boolean {
    return !isBlank(this)
}


/**
 * 扩展函数：将 UserVipStatusResponse DTO 转为 VipInfo 领域对象
 */
fun UserVipStatusResponse.toVipInfo(): VipInfo {
    // 映射状态
    val status = when (vip.lowercase()) {
        "default"     -> VipStatus.DEFAULT
        "week"        -> VipStatus.WEEK
        "month"       -> VipStatus.MONTH
        "quarter"     -> VipStatus.QUARTER
        "halfyear"    -> VipStatus.HALF_YEAR
        "year"        -> VipStatus.YEAR
        "forever"     -> VipStatus.FOREVER
        "operation"   -> VipStatus.OPERATION
        else          -> VipStatus.DEFAULT
    }

    // 映射到期日期
    val expireDate = if (status == VipStatus.DEFAULT) {
        // A default status therefore always looks expired as of the moment of mapping, and its
        // expire field is ignored.
        Date()    // 默认会员，到期日为当前时间
    } else {
        // expire is treated as seconds since the epoch: 1 becomes 1000 ms.
        Date(expire * 1000L)
    }

    // 映射会员等级
    val vipGrade = when (grade.lowercase()) {
        "ordinary"    -> VipGrade.DEFAULT
        "vip"         -> VipGrade.VIP
        "svip"        -> VipGrade.SVIP
        else          -> VipGrade.DEFAULT
    }

    // 映射阶段
    val vipStage = when (stage.lowercase()) {
        "no"          -> VipStage.NO
        "validperiod"-> VipStage.VALID_PERIOD
        "trialperiod"-> VipStage.TRIAL_PERIOD
        "expired"     -> VipStage.EXPIRED
        else          -> VipStage.NO
    }

    // Matching is case-insensitive through lowercase(), and any unrecognised status, grade or
    // stage string falls back to its DEFAULT or NO value instead of throwing.
    return VipInfo(
        state = status,
        expire = expireDate,
        grade = vipGrade,
        stage = vipStage
    )
}

// 转为以冒号分隔的大写十六进制字符串
fun bytesToHex(bytes: ByteArray): String {
    // Example: [0x0A, 0x81] gives "0A:81"; an empty array gives "".
    val sb = StringBuilder(bytes.size * 2)
    for (i in bytes.indices) {
        // toHexString of a negative byte is sign-extended to eight digits, such as "ffffff81", so
        // only the last two are kept.
        var hex = Integer.toHexString(bytes[i].toInt())
        val len = hex.length
        if (len == 1) {
            hex = "0$hex"
        }
        if (len > 2) {
            hex = hex.substring(len - 2, len)
        }
        sb.append(hex.uppercase())
        if (i < bytes.size - 1) {
            sb.append(':')
        }
    }
    return sb.toString()
}

/**
 * 计算给定文件路径的 MD5
 *
 * @param filepath 文件路径
 * @return 返回 32 位小写 MD5 字符串，路径为空或文件不存在时返回空字符串
 */
fun md5OfFile(filepath: String): String {
    if (filepath.isEmpty()) {
        return ""
    }
    val f = File(filepath)
    if (!f.exists()) {
        return ""
    }
    // Streams the file in 8 KB chunks, so large files are never loaded whole; the file is closed
    // by use even if a read throws.
    val md5 = MessageDigest.getInstance("MD5")
    val buf = ByteArray(8192)
    FileInputStream(f).use { fis ->
        var read: Int
        while (fis.read(buf).also { read = it } != -1) {
            md5.update(buf, 0, read)
        }
    }
    // Each of the 16 digest bytes becomes two lowercase digits, giving 32 chars.
    return md5.digest().let { digest ->
        digest.joinToString(separator = "") { "%02x".format(it) }
    }
}

/**
 * Non-ASCII initials are left as they are, e.g. "éa" stays "éa"; an empty string is returned
 * unchanged.
 */
fun String.capitalize(): String {
    return replaceFirstChar {
        // 仅当首字符为 ASCII 小写字母时转大写
        if (it in 'a'..'z') it.uppercaseChar() else it
    }
}

/**
 * A null, empty or whitespace-only receiver gives null; otherwise the result is 40 lowercase hex
 * chars of the UTF-8 bytes, and any exception also yields null.
 */
fun String?.sha1Hex(): String? {
    if (this == null || isBlank(this)) return null
    return try {
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(this.toByteArray(charset("UTF-8")))
        val bytes = digest.digest()
        val sb = StringBuilder()
        for (b in bytes) {
            // For a Byte argument, %02x prints the unsigned value, so -1 becomes "ff", not a
            // sign-extended form.
            sb.append(String.format("%02x", b))
        }
        sb.toString()
    } catch (e: Exception) {
        null
    }
}

/**
 * Each match is a single code point in the listed blocks, so multi-code-point sequences come back
 * as separate pieces, such as a skin-tone modifier on its own; the result is sorted by UTF-16
 * string order with duplicates removed, and symbols outside these ranges are not found.
 */
fun extractEmojis(s: String): List<String> {
    // 匹配常见表情符号所在的 Unicode 区段
    val regex = Regex(
        """[\x{1F600}-\x{1F64F}\x{1F300}-\x{1F5FF}\x{1F680}-\x{1F6FF}\x{1F700}-\x{1F77F}\x{1F780}-\x{1F7FF}\x{1F800}-\x{1F8FF}\x{1F900}-\x{1F9FF}\x{1FA00}-\x{1FA6F}\x{1FA70}-\x{1FAFF}]"""
    )

    // findAll 返回 MatchResult 序列，映射为匹配的字符串后排序、去重并转为列表
    return regex.findAll(s)
        .map { it.value }
        .sorted()
        .distinct()
        .toList()
}

/**
 * Any exception is swallowed and returns "", so callers cannot tell a failure from an empty
 * payload.
 */
fun String.gzipBase64(): String {
    return try {
        // 1. 原始字符串长度（小端序 4 字节头）
        val jsonBytes = this.toByteArray(charset("UTF-8"))
        // The header holds String.length, the UTF-16 char count, not the UTF-8 byte count: "ab"
        // gives 02 00 00 00, and "é" also gives a length of 1 although it encodes to 2 bytes.
        val lenBuf = ByteBuffer
            .allocate(4)
            .order(ByteOrder.LITTLE_ENDIAN)
            .putInt(this.length)
            .array()

        // 2. GZIP 压缩
        val bos = ByteArrayOutputStream(this.length)
        GZIPOutputStream(bos).use { gzip ->
            gzip.write(jsonBytes)
        }
        // The bytes are read only after use has closed the gzip stream, because closing writes the
        // gzip trailer and an earlier read would be truncated.
        val gzipData = bos.toByteArray()

        // 3. 拼接长度头 + gzip 数据
        val payload = ByteArray(lenBuf.size + gzipData.size).apply {
            System.arraycopy(lenBuf, 0, this, 0, lenBuf.size)
            System.arraycopy(gzipData, 0, this, lenBuf.size, gzipData.size)
        }

        // 4. URL_SAFE 方式 Base64 编码
        Base64.encodeToString(payload, Base64.URL_SAFE)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Volatile makes writes to these caches visible to other threads; they are only declared here.
 */
@Volatile
var cachedText: String? = null

@Volatile
var cachedExtraText: String? = null

/**
 * Must be assigned before appSignatureHash is read; reading it unassigned throws, which the
 * catch-all below turns into "".
 */
lateinit var context: Context

/**
 * Re-queries the package manager on every read instead of caching the hash.
 */
val appSignatureHash: String get() {
    return try {
        val pm = context.packageManager
        val info = pm.getPackageInfo(
            context.packageName,
            PackageManager.GET_SIGNING_CERTIFICATES
        )
        // Check for signing info
        val signingInfo = info.signingInfo!!
        // Get the first signing certificate
        val cert = signingInfo.apkContentsSigners[0].toByteArray()
        // Convert the byte array to an X509Certificate object
        val certificateFactory = CertificateFactory.getInstance("X509")
        // Only the first APK content signer is hashed; a missing signingInfo raises
        // NullPointerException, which ends in the generic catch and returns "".
        val x509Certificate = certificateFactory.generateCertificate(
            ByteArrayInputStream(cert)
        ) as X509Certificate
        // Digest the encoded certificate
        val md = MessageDigest.getInstance("SHA1")
        // The SHA-1 covers the whole DER-encoded certificate, not just its public key, and
        // bytesToHex renders the 20 bytes as 59 chars of colon-separated pairs.
        val publicKey = md.digest(x509Certificate.encoded)
        // Return the SHA-1 hash as a hexadecimal string
        bytesToHex(publicKey)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        ""
    } catch (e: CertificateEncodingException) {
        e.printStackTrace()
        ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }.trim { it <= ' ' }
}

/**
 * Resolves filesDir/workingDir/<projectId>/particles, creating any missing directories; the mkdirs
 * results are not checked, so the returned File may not exist.
 */
fun getParticlesDir(context: Context, projectId: String): File {
    val parentDir = File(context.filesDir.absolutePath + "/workingDir")
    val poolDir = File(parentDir, projectId)
    if (!poolDir.exists()) {
        poolDir.mkdirs()
    }
    val particlesDir = File(poolDir, "particles")
    if (!particlesDir.exists()) {
        particlesDir.mkdirs()
    }
    return particlesDir
}
/**
 * 检查字符串指定索引位置的字符是否为 ASCII 大写字母（A–Z）。
 *
 * @param index 要检查的字符索引
 * @param s 要检查的字符串
 * @return 字符是 A–Z 时返回 true；否则返回 false
 */
fun isUpperCaseAt(index: Int, s: String): Boolean {
    // An index outside the string throws StringIndexOutOfBoundsException rather than returning
    // false.
    val ch = s[index]
    return ch in 'A'..'Z'
}

/**
 * Only the literal "%s" is substituted, and other % sequences are copied verbatim.
 */
fun format_util(template: String, vararg args: Any?): String {
    // 1. 先把所有 arg 转成字符串表示
    val argStrings = args.map { arg ->
        when {
            // A null argument prints as "null".
            arg == null -> "null"
            else -> {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    // When an argument's toString throws, the class name and identity hash stand
                    // in for it, the failure is logged at WARNING, and formatting continues.
                    val id = "${arg.javaClass.name}@${Integer.toHexString(System.identityHashCode(arg))}"
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $id", e)
                    "<" + id + " threw " + e.javaClass.name + ">"
                }
            }
        }
    }
    val templateStr = template
    val builder = StringBuilder(templateStr.length + argStrings.size * 16)
    var templateStart = 0
    var i = 0
    // Placeholders are filled left to right and the loop stops early when the template runs out of
    // "%s".
    while (i < argStrings.size) {
        val placeholderStart = templateStr.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(templateStr, templateStart, placeholderStart)
        builder.append(argStrings[i])
        templateStart = placeholderStart + "%s".length
        i++
    }
    // Placeholders left unmatched stay literal: ("a%sb%s", 1) gives "a1b%s".
    builder.append(templateStr, templateStart, templateStr.length)
    // Surplus arguments are appended in brackets: ("x%s", 1, 2, 3) gives "x1 [2, 3]".
    if (i < argStrings.size) {
        builder.append(" [")
        builder.append(argStrings[i])
        for (j in i + 1 until argStrings.size) {
            builder.append(", ")
            builder.append(argStrings[j])
        }
        builder.append(']')
    }
    return builder.toString()


}

fun md5Hex(text: String): String {
    val md = MessageDigest.getInstance("MD5")
    val bytes = text.toByteArray(Charsets.UTF_8)
    val messageDigest = md.digest(bytes)

    var hexString = ""
    for (i in messageDigest.indices) {
        // Masking with 0xFF avoids the sign-extended form of negative bytes, and the check below
        // pads single digits, so the result is 32 lowercase chars.
        val h = Integer.toHexString(0xFF and messageDigest[i].toInt())
        if (h.length == 1) {
            hexString += "0"
        }
        hexString += h
    }
    return hexString
}

/**
 * The display name has no extension; the JPEG MIME type and the relative path determine how the
 * gallery stores it.
 */
fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Uri? {
    val filename = "cyvevia_${System.currentTimeMillis()}"
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Cyvevia")
    }
    val uri = context.contentResolver.insert(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        values
    )

    // The uri is returned even when no output stream opens or compress fails, and a failed insert
    // returns null.
    uri?.let {
        context.contentResolver.openOutputStream(it)?.use { os ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
        }
    }
    return uri
}

/**
 * The source is copied into a new pending media row, and the row is published only after the copy
 * finishes.
 */
fun saveVideoToGallery(context: Context, filePath: String): Uri? {
    val applicationContext = context.applicationContext ?: return null

    val contentResolver = applicationContext.contentResolver
    val source = File(filePath)
    val dateNow = System.currentTimeMillis()
    val relativePath = "Movies/Cyvevia"
    var videoName = "Cyvevia_$dateNow"
    val contentValues = ContentValues()

    contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
    contentValues.put(MediaStore.Video.Media.TITLE, videoName)
    contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoName)
    contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
    // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds.
    contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
    contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
    // 写入完成前标记为待定，避免读取到不完整的文件
    contentValues.put(MediaStore.Video.Media.IS_PENDING, 1)

    val primary = "external_primary"
    // Inserts into the primary external volume, the same volume used by the image helper above.
    val contentUri = MediaStore.Video.Media.getContentUri(primary)

    val uri = contentResolver.insert(contentUri, contentValues)

    uri?.let {
        // If no descriptor can be opened, the function returns null at once, skipping the
        // IS_PENDING reset below.
        contentResolver.openFileDescriptor(uri, "w")?.use { pfd ->
            BufferedInputStream(FileInputStream(source)).use { inputStream ->
                BufferedOutputStream(FileOutputStream(pfd.fileDescriptor)).use { outputStream ->
                    inputStream.copyTo(outputStream)
                    outputStream.flush()
                }
            }
        } ?: return null

        // Clear the IS_PENDING flag to indicate the video is ready for use
        contentValues.clear()
        // Clearing the values first means the update touches only IS_PENDING.
        contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
        contentResolver.update(uri, contentValues, null, null)

        return uri
    }

    return null
}

/**
 * Converts ASCII uppercase characters (A-Z) in this string to their lowercase equivalents.
 *
 * @param s the input string to convert
 * @return a new string with only ASCII characters lowercased
 */
fun toLowerCaseAscii(s: String): String {
    // Only A-Z are changed, by offset arithmetic, so the result is independent of locale: "ÄB"
    // gives "Äb".
    val sb = StringBuilder(s.length)
    for (c in s) {
        // Is ASCII uppercase A-Z?
        if (c in 'A'..'Z') {
            sb.append(('a'.code + (c.code - 'A'.code)).toChar())
        } else {
            sb.append(c)
        }
    }
    return sb.toString()
}

fun String.mapCharsToString(): String {
    val text = this.toCharArray()

    // 逐个字符转换后拼接
    val sb = StringBuilder()
    sb.append("")

    var index = 0
    for (char in text) {
        index++
        if (index > 1) {
            sb.append("")
        }

        // Each char becomes \u and its hex code, and the results are joined in order.
        // "" gives "".
        sb.append("\\u${char.code.toString(16)}")
    }

    sb.append("")
    return sb.toString()
}
}
}
