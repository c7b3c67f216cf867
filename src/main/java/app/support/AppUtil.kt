/*
 * Groups stateless helpers that Java callers can use as statics. They cover resource lookup by
 * hashed name, reading a file as text, Base64 encoding and decoding over lookup tables, in-memory
 * gzip, hex digit writing, and mapping timeline compositions and stored effects to entity and
 * domain objects. They also cover a pair of mutually inverse field-index tables, opening the
 * system app-details screen, clickable policy links in a TextView, and zip extraction. No method
 * here reads or writes the two @JvmField members. The link helpers work as a chain:
 * applyPrivacyLinks builds one SpannableStringBuilder, calls setLinkSpan once per phrase on it,
 * and only then sets it as the text.
 */
package app.support

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import ai.cyvevia.video.settings.LinkJumpSpan
import ai.cyvevia.video.settings.LinkJumpType
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.fragment.app.Fragment
import codec.Base64Tables
import com.dormelia.cyvevia.datasource.local.project.created.model.FileEffect
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.UIType
import com.renbenix.cyvevia.util.extensions.ContextUtils
import app.data.entity.CompositionEntity
import crypto.HexUtils
import mapper.EntityMapper
import app.cyvevia.util.CommonUtils
import app.content.util.PropertyParser
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.EffectProperty
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipFile

object AppUtil {

    @JvmField
    var alipayComponent: com.alipay.sdk.m.b.b_2? = null

    /**
     * Plain mutable flag shared by every caller of this object; no method in this object reads or
     * changes it.
     */
    @JvmField
    var ready = false

    /**
     * 按哈希后的资源名查找字符串资源
     * context:上下文
     * packageName:应用包名
     * code: 字符串资源名称的前缀
     * signature: 参与SHA-256哈希的字符串
     * return 找到的字符串资源,否则null
     */
    @JvmStatic
    fun getStringByHash(
        context: Context,
        packageName: String,
        code: String,
        signature: String,
    ): String? {
        // The resource name is code followed by the hex form of the SHA-256 digest of signature's
        // UTF-8 bytes, so the same signature always maps to the same name.
        try {
            val bytes = signature.toByteArray(charset("utf-8"))
            val auth = code + HexUtils.encode(MessageDigest.getInstance("SHA-256").digest(bytes))
            return if (!TextUtils.isEmpty(auth)) {
                // getIdentifier returns 0 when packageName has no string resource with that name;
                // takeIf turns 0 into null so getString is never called with it.
                val id = context.resources
                    .getIdentifier(auth, "string", packageName)
                    .takeIf {
                        it != 0
                    }
                try {
                    id?.let { context.resources.getString(it) }
                } catch (e: Resources.NotFoundException) {
                    null
                }
            } else {
                null
            }
        } catch (e: NoSuchAlgorithmException) {
            // A digest or charset failure is caught here, its message value is discarded, and
            // control falls through to the final return null.
            e.message
        } catch (e: UnsupportedEncodingException) {
            e.message
        }
        return null
    }

    /**
     * 读取文件的文本内容(按UTF-8,去掉换行)
     * path: 文件所在目录
     * name 文件名称
     * return 文件不存在时返回null
     */
    @JvmStatic
    fun readFileText(path: String, name: String): String? {
        var inputStream: BufferedReader? = null
        val result = StringBuilder()
        try {
            val file = File(path, name)
            // A missing file gives null, while an existing empty file gives an empty string.
            if (!file.exists()) {
                return null
            }
            inputStream =
                BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8.name()))
            // readLine strips line terminators, so lines are joined with nothing between them: a
            // file holding "ab", a newline and "cd" yields "abcd".
            var line: String?
            while (inputStream.readLine().also { line = it } != null) {
                result.append(line)
            }
        } catch (e: IOException) {
            // 读取出错时返回已读到的内容
        } finally {
            try {
                // A failure while closing is ignored so it cannot replace the text already read.
                inputStream?.close()
            } catch (e: Throwable) {
            }
        }
        return result.toString()
    }

    /**
     * 对Base64数据进行解码
     * 解码表中 -1 表示忽略的字符, -2 表示填充字符'='
     * return byte[] 返回一个新的数据, 数据非法时抛出IllegalArgumentException
     */
    @JvmStatic
    fun ByteArray.decodeBase64(): ByteArray {
        var off = 0
        val len = this.size
        // Output is sized as if every input byte were a data character, 3 bytes per 4 characters
        // (8 input bytes allow 6); skipped or padding characters leave it partly filled, and it is
        // trimmed at the end.
        val levelSize = len * 3 / 4
        val buffer = ByteArray(levelSize)
        var outBuffPosition = 0
        var b = 0
        // 0..3: 当前四字符组已读的字符数; 4: 已读到一个'='; 5: 填充已结束
        var b4Posn = 0
        // Each input byte, masked to 0..255, indexes this table; per the KDoc, 0..63 is a sextet,
        // -1 is skipped, -2 is padding, and any other result throws.
        val decodabet = Base64Tables.DECODABET
        while (off < len) {
            if (b4Posn == 0) {
                // 连续的完整四字符组一次解出三个字节
                while (off + 4 <= len) {
                    b = (decodabet[this[off].toInt() and 0xff] shl 18) or
                            (decodabet[this[off + 1].toInt() and 0xff] shl 12) or
                            (decodabet[this[off + 2].toInt() and 0xff] shl 6) or
                            decodabet[this[off + 3].toInt() and 0xff]
                    if (b < 0) {
                        break
                    }
                    buffer[outBuffPosition + 2] = b.toByte()
                    buffer[outBuffPosition + 1] = (b shr 8).toByte()
                    buffer[outBuffPosition] = (b shr 16).toByte()
                    outBuffPosition += 3
                    off += 4
                }
                // The fast path consumed all input, so the loop ends with b4Posn still 0 and the
                // end-of-input check has nothing to flush.
                if (off >= len) {
                    break
                }
            }
            // Per-character path: b accumulates sextets, and b4Posn records how far the current
            // group or its padding has progressed.
            val sbiCrop = decodabet[this[off++].toInt() and 0xff]
            when (b4Posn) {
                0 -> if (sbiCrop >= 0) {
                    b = sbiCrop
                    b4Posn++
                } else if (sbiCrop != -1) {
                    throw IllegalArgumentException("bad base-64")
                }
                1 -> if (sbiCrop >= 0) {
                    b = b shl 6 or sbiCrop
                    b4Posn++
                } else if (sbiCrop != -1) {
                    throw IllegalArgumentException("bad base-64")
                }
                2 -> if (sbiCrop >= 0) {
                    b = b shl 6 or sbiCrop
                    b4Posn++
                } else if (sbiCrop == -2) {
                    buffer[outBuffPosition++] = (b shr 4).toByte()
                    b4Posn = 4
                } else if (sbiCrop != -1) {
                    throw IllegalArgumentException("bad base-64")
                }
                3 -> if (sbiCrop >= 0) {
                    b = b shl 6 or sbiCrop
                    buffer[outBuffPosition + 2] = b.toByte()
                    buffer[outBuffPosition + 1] = (b shr 8).toByte()
                    buffer[outBuffPosition] = (b shr 16).toByte()
                    outBuffPosition += 3
                    b4Posn = 0
                } else if (sbiCrop == -2) {
                    buffer[outBuffPosition + 1] = (b shr 2).toByte()
                    buffer[outBuffPosition] = (b shr 10).toByte()
                    outBuffPosition += 2
                    b4Posn = 5
                } else if (sbiCrop != -1) {
                    throw IllegalArgumentException("bad base-64")
                }
                4 -> if (sbiCrop == -2) {
                    b4Posn++
                } else if (sbiCrop != -1) {
                    throw IllegalArgumentException("bad base-64")
                }
                // Once padding is complete, only characters that map to -1 may follow.
                5 -> if (sbiCrop != -1) {
                    throw IllegalArgumentException("bad base-64")
                }
            }
        }

        // End of input
        when (b4Posn) {
            // One sextet alone cannot form a byte, and a first '=' without its pair leaves the
            // group open, so input ending in either state is rejected.
            1, 4 -> {
                throw IllegalArgumentException("bad base-64")
            }
            2 -> {
                // Two base-64 characters were left.  They represent one byte.
                buffer[outBuffPosition++] = (b shr 4).toByte()
            }
            3 -> {
                // Three base-64 characters were left.  They represent two bytes.
                buffer[outBuffPosition] = (b shr 10).toByte()
                buffer[outBuffPosition + 1] = (b shr 2).toByte()
                outBuffPosition += 2
            }
        }
        // The buffer is trimmed only when fewer bytes came out than the estimate; otherwise it is
        // returned as is.
        return if (outBuffPosition == buffer.size) buffer else buffer.copyOf(outBuffPosition)
    }

    /**
     * Base64编码
     *
     * bytes : data to encode
     * return byte[] encoded data
     */
    @JvmStatic
    fun ByteArray.encodeBase64(): ByteArray {
        val len = this.size
        val encodabet = Base64Tables.ALPHABET
        // Every started group of three input bytes becomes four characters: 5 bytes give 4 + 4 =
        // 8.
        val eLen = len / 3 * 4 + if (len % 3 > 0) 4 else 0
        val out = ByteArray(eLen)
        var d: Int
        val len2 = len - 2
        // 计数从-1开始递减, 不回绕时不会插入换行
        var lineLength = -1
        var outIndex = 0
        var i = 0
        // Runs while at least three bytes remain; bytes 0x04, 0x20, 0xC4 give d = 0x0420C4, whose
        // sextets from the top are 1, 2, 3, 4.
        while (i < len2) {
            // Read the next 3 bytes and convert them into 4 sextets
            d = (this[i++].toInt() and 0xff) shl 8
            d = d or (this[i++].toInt() and 0xFF)
            d = d shl 8 or (this[i++].toInt() and 0xFF)
            out[outIndex + 3] = encodabet[d and 0x3F]
            d = d shr 6
            out[outIndex + 2] = encodabet[d and 0x3F]
            d = d shr 6
            out[outIndex + 1] = encodabet[d and 0x3F]
            d = d shr 6
            out[outIndex] = encodabet[d and 0x3F]

            // Increment index into out array
            outIndex += 4

            if (--lineLength == 0) {
                out[outIndex++] = '\n'.code.toByte()
                lineLength = 19
            }
        } // end for: each piece of array
        // One byte left: its 8 bits shifted left by 4 fill two sextets, and two '=' characters
        // complete the group.
        if (i == len - 1) {
            // Output is "inline" in the four bytes
            d = (this[i].toInt() and 0xff) shl 4
            out[outIndex + 3] = '='.code.toByte()
            out[outIndex + 2] = out[outIndex + 3]
            out[outIndex + 1] = encodabet[d and 0x3F]
            d = d shr 6
            out[outIndex] = encodabet[d and 0x3F]
        } else if (i == len - 2) {
            // Output is "inline" in the four bytes
            d = ((this[i].toInt() and 0xFF) shl 8) or (this[i + 1].toInt() and 0xFF)
            // Two bytes left: 16 bits shifted left by 2 fill three sextets, and one '=' completes
            // the group.
            d = d shl 2
            out[outIndex + 3] = '='.code.toByte()
            out[outIndex + 2] = encodabet[d and 0x3F]
            d = d shr 6
            out[outIndex + 1] = encodabet[d and 0x3F]
            d = d shr 6
            out[outIndex] = encodabet[d and 0x3F]
        }
        // When len is a multiple of 3, neither tail branch runs and the loop alone fills out.
        return out
    }

    /**
     * 对数据进行压缩
     * bytes:数据byte[]
     * return 返回byte[]
     */
    @JvmStatic
    @Throws(IOException::class)
    fun ByteArray.gzipCompress(): ByteArray {
        var bais: ByteArrayInputStream? = null
        var baos: ByteArrayOutputStream? = null
        var gos: GZIPOutputStream? = null
        try {
            //创建存放原始数据的输入流
            bais = ByteArrayInputStream(this)
            //创建存放压缩后数据的流
            baos = ByteArrayOutputStream()
            // GZIPOutputStream writes its header into baos when it is constructed.
            gos = GZIPOutputStream(baos)
            //定义读取的长度
            var count = 0
            // Input is copied in 4 KiB chunks, and count is the number of bytes actually read into
            // each chunk.
            val tmpbytes = ByteArray(1024 * 4)
            while (bais.read(tmpbytes).also { count = it } != -1) {
                gos.write(tmpbytes, 0, count)
            }
            //刷新
            gos.flush()
            // finish writes the gzip trailer, so toByteArray has to come after it or the result is
            // incomplete.
            gos.finish()
            return baos.toByteArray()
        } finally {
            // Each close is guarded on its own so one failure does not skip the others; the
            // returned array has already been taken.
            try {
                bais?.close()
            } catch (ign: Exception) {
            }
            try {
                baos?.close()
            } catch (ign: Exception) {
            }
            try {
                gos?.close()
            } catch (ign: Exception) {
            }
        }
    }

    /**
     * 把value的低byteCount个字节按十六进制写入dest
     * 从offset开始共写入byteCount * 2个字节, 高位在前
     */
    @JvmStatic
    fun writeHexDigits(value: Long, dest: ByteArray, offset: Int, byteCount: Int) {
        var remaining = value
        // Digits are written from the right end back towards offset, one byte of value per pass:
        // for value 0x1A2B, byteCount 2 and offset 0, the pair for 0x2B goes to dest[2..3] and
        // then the pair for 0x1A to dest[0..1].
        var position = byteCount * 2 + offset
        for (i in 0 until byteCount) {
            // 表中每项的高8位和低8位分别是两个十六进制字符
            val digits = codec.HexPairs.a[(0xffL and remaining).toInt()]
            // dest must hold offset + byteCount * 2 bytes, or this indexing throws
            // ArrayIndexOutOfBoundsException.
            dest[position - 1] = digits.toByte()
            position -= 2
            dest[position] = (digits shr 8).toByte()
            // Only the low byteCount bytes of value are written; higher bytes are ignored.
            remaining = remaining shr 8
        }
    }

    /**
     * 生成合成对应的实体
     */
    @JvmStatic
    fun CompositionLayer.toCompositionEntity(projectId: String, parentId: String): CompositionEntity {
        // Arguments are positional: the layer's guid, then the project id, the parent id and the
        // layer name.
        return CompositionEntity(this.guid, projectId, parentId, this.name)
    }

    /**
     * 生成合成及其所有轨道对应的实体列表
     * 父级不是工程本身时额外加入嵌套关系的实体
     */
    @JvmStatic
    fun toEntities(composition: CompositionLayer, projectId: String, parentId: String): ArrayList<Any> {
        // The list mixes entity types: the composition entity first, then an optional
        // nested-relation entity, then each track's entities in track order.
        val list = ArrayList<Any>()
        list.add(composition.toCompositionEntity(projectId, parentId))
        // A parentId equal to projectId marks a top-level composition, which gets no
        // nested-relation entity.
        if (parentId != projectId) {
            list.add(EntityMapper.toNestedEntity(composition, projectId, parentId))
        }
        // Null layers add no track entities; each track gets its position index and the
        // composition's guid as its parent.
        composition.layers?.forEachIndexed { index, track ->
            list.addAll(EntityMapper.toEntities(track, projectId, composition.guid, index))
        }
        return list
    }

    /**
     * 把文件中保存的特效转换为特效对象
     */
    @JvmStatic
    @Throws(IOException::class)
    fun toEffect(effect: FileEffect): Effect {
        // The file model's fields are read in the order the Effect/EffectProperty constructors take them.
        val id = effect.effectKey
        val name = effect.guid
        // valueOf throws IllegalArgumentException when the stored type string matches no
        // EffectType constant.
        val type = EffectType.valueOf(effect.type)
        val icon = effect.name
        val path = effect.renderDataFilePath
        // Null parameters give a null property list; otherwise each parameter becomes one
        // EffectProperty, in the same order.
        val properties = effect.parameters?.map { property ->
            val key = property.name
            val valueTypeCode = property.valueType
            // When fromValue returns null, valueType falls back to UNKNOWN, but the !! on the next
            // line throws NullPointerException for the same code, so the whole conversion fails.
            val valueType = (PropertyValueType.fromValue(valueTypeCode) ?: PropertyValueType.UNKNOWN)
            val value = CommonUtils.parsePropertyValue(PropertyValueType.fromValue(valueTypeCode)!!, property.value)
            // A missing key-frame string is parsed as an empty string (no key frames).
            val options = PropertyParser.parseKeyframes(PropertyValueType.fromValue(valueTypeCode), property.keyFrames ?: "")
            val editable = property.curveEnabled
            val title = property.effectGuid
            val description = property.packageGuid
            val group = property.key
            val uiType = UIType.fromValue(property.uiType) ?: UIType.UNKNOWN
            // Null uiItems stay null; otherwise each item keeps its key and has its value parsed
            // with the property's value type.
            val valueMap = property.uiItems?.mapValues {
                CommonUtils.parsePropertyValue(
                    (PropertyValueType.fromValue(valueTypeCode) ?: PropertyValueType.UNKNOWN),
                    it.value
                )
            }
            val precision = property.uiIndex
            val defaultValue = CommonUtils.parsePropertyValue(
                (PropertyValueType.fromValue(valueTypeCode) ?: PropertyValueType.UNKNOWN),
                property.uiMaxValue
            )
            val minValue = CommonUtils.parsePropertyValue(PropertyValueType.fromValue(valueTypeCode)!!, property.uiMinValue)
            val maxValue = CommonUtils.parsePropertyValue(PropertyValueType.fromValue(valueTypeCode)!!, property.uiValueStep)
            val stepValue = CommonUtils.parsePropertyValue(PropertyValueType.fromValue(valueTypeCode)!!, property.uiDefaultValue)
            val lowerValue = CommonUtils.parsePropertyValue(PropertyValueType.fromValue(valueTypeCode)!!, property.shaderMax)
            val upperValue = CommonUtils.parsePropertyValue(PropertyValueType.fromValue(valueTypeCode)!!, property.shaderMin)
            EffectProperty(
                key,
                value,
                valueType,
                options,
                editable,
                title,
                description,
                group,
                uiType,
                valueMap,
                precision,
                defaultValue,
                minValue,
                maxValue,
                stepValue,
                lowerValue,
                upperValue,
                property.uiMarkLine
            )
        }?.toMutableList()
        // The stored enable and VIP flags pass straight through, while the seventh and ninth
        // arguments are fixed at null and false.
        return Effect(id, name, type, icon, path, properties, null, effect.isEnable, false, effect.isVip)
    }

    /**
     * 解压数据
     * return 解压后的数据
     */
    @JvmStatic
    @Throws(IOException::class)
    fun ByteArray.gzipDecompress(): ByteArray {
        val bais = ByteArrayInputStream(this)
        var zis: GZIPInputStream? = null
        var os: ByteArrayOutputStream? = null //管道流
        try {
            // GZIPInputStream reads and checks the gzip header in its constructor, so data that is
            // not gzip fails here with a ZipException, which is an IOException.
            zis = GZIPInputStream(bais)
            val bytes = ByteArray(1024 * 4)
            os = ByteArrayOutputStream()
            var count = 0
            // Each read returns up to 4 KiB of decompressed bytes, until -1 marks the end of the
            // stream.
            while (zis.read(bytes, 0, bytes.size).also { count = it } != -1) {
                os.write(bytes, 0, count)
            }
            //再把管道中的数据按字节 刷新到 缓冲区，这样字节输出流的缓冲 就有了数据
            os.flush()

            //把缓冲区的数据 转换成字节数组
            return os.toByteArray()
        } finally {
            // Streams are closed in reverse order of creation, and each close failure is ignored.
            try {
                os?.close()
            } catch (ign: Exception) {
            }
            try {
                zis?.close()
            } catch (ign: Exception) {
            }
            try {
                bais.close()
            } catch (ign: Exception) {
            }
        }
    }

    /**
     * encodeBytes, but returning a String:
     *
     * bytes : data data to encode
     * return encoded data as a String
     */
    @JvmStatic
    fun ByteArray.encodeBase64String(): String {
        return try {
            String(this.encodeBase64(), Charset.forName("US-ASCII"))
        } catch (e: UnsupportedEncodingException) {
            // Impossible; US-ASCII is guaranteed to be available.
            throw AssertionError(e)
        }
    }

    /**
     * 回退到系统设置权限页面
     * context：上下文
     */
    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // NEW_TASK lets a non-Activity context, such as the application context, start the screen;
        // without it startActivity from such a context may throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The package: URI selects which app's details screen opens, here always the calling app's
        // own.
        val uri = Uri.parse("package:" + context.packageName)
        intent.data = uri
        context.startActivity(intent)
    }

    /**
     * Builds the same intent as openAppSettings but starts it through the fragment, which must be
     * attached to its host; context only supplies the package name.
     */
    @JvmStatic
    fun openAppSettingsFromFragment(context: Context, fragment: Fragment) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.parse("package:" + context.packageName)
        intent.data = uri
        fragment.startActivity(intent)
    }

    /**
     * 字段索引的反向映射
     * index: 原始的索引号
     * return kotlin.Int
     */
    @JvmStatic
    fun Int.reverseFieldIndex(): Int {
        // Inverse of mapFieldIndex over its domain: 0..16 go into 100..116, 100..102 go to
        // 201..203, and anything else gives -1. Example: 7 lies in 6..10, so it becomes 105, and
        // mapFieldIndex turns 105 back into 105 - 98 = 7.
        return when (this) {
            in 0..3 -> this + 100
            in 6..10, in 14..16 -> this + 98
            11, 12 -> this + 99
            13 -> 109
            4 -> 115
            5 -> 116
            in 100..102 -> this + 101
            else -> -1
        }
    }

    /**
     * 字段索引的映射
     * index:原始的索引号
     * return kotlin.Int
     */
    @JvmStatic
    fun Int.mapFieldIndex(): Int {
        // Each of 100..116 and 201..203 is covered by exactly one branch; any other input gives 0,
        // the same result as 100.
        return when (this) {
            in 100..103 -> this - 100
            in 104..108 -> this - 98
            in 112..114 -> this - 98
            110, 111 -> this - 99
            109 -> 13
            115 -> 4
            116 -> 5
            in 201..203 -> this - 101
            else -> 0
        }
    }

    /**
     * 应用隐私政策链接
     */
    @JvmStatic
    fun TextView.applyPrivacyLinks(text: String, underline: Boolean, color: Int) {
        // Each phrase comes from a localised string resource; a phrase that does not occur in text
        // gets no span.
        val agreement = ContextUtils.getStringRes(R.string.setting_user_privacy, context)
        val privacy = ContextUtils.getStringRes(R.string.setting_user_protocol, context)
        val vipRight = ContextUtils.getStringRes(R.string.str_vip_benefits, context)
        val payRight = ContextUtils.getStringRes(R.string.str_auto_renewal_agreement, context)

        val builder = SpannableStringBuilder(text)
        // The phrase from setting_user_protocol is linked as UserAgreement, and the one from
        // setting_user_privacy as PrivacyPolicy.
        setLinkSpan(builder, text, color, underline, this, privacy, LinkJumpType.UserAgreement)
        setLinkSpan(
            builder,
            text,
            color,
            underline,
            this,
            agreement,
            LinkJumpType.PrivacyPolicy
        )
        setLinkSpan(builder, text, color, underline, this, vipRight, LinkJumpType.VipRight)
        setLinkSpan(
            builder,
            text,
            color,
            underline,
            this,
            payRight,
            LinkJumpType.AutoRenewalAgreement
        )
        // LinkMovementMethod is needed for taps to reach the spans; the transparent highlight
        // hides the colour otherwise shown while a link is pressed.
        movementMethod = LinkMovementMethod.getInstance()
        setHighlightColor(Color.TRANSPARENT)
        setText(builder)
    }

    /**
     * 设置链接跳转
     */
    @JvmStatic
    fun setLinkSpan(
        builder: SpannableStringBuilder,
        text: String,
        color: Int,
        underline: Boolean,
        textView: TextView,
        clickText: String,
        clickType: LinkJumpType,
    ) {
        // Only the first match is found, and case is ignored; a second occurrence of the phrase is
        // not linked.
        val holdStart = text.indexOf(clickText, 0, true)
        if (holdStart != -1) {
            val len = clickText.length
            var begin = holdStart
            // A match enclosed in 《 and 》 grows by one character on each side: in "x《ab》" the
            // phrase "ab" sits at 2..4 and the span becomes 1..5.
            if (begin > 0) {
                val preStr = text[begin - 1]
                // 左书名号
                if (preStr == '\u300a') {
                    begin -= 1
                }
            }
            var end = len + holdStart
            // The length check keeps text[end] in range when the phrase ends the text.
            if (end > 0 && end < text.length) {
                val preStr = text[end]
                // 右书名号
                if (preStr == '\u300b') {
                    end += 1
                }
            }
            // Both span ends are exclusive, so text inserted at either edge does not join the
            // link.
            if (begin > -1) {
                builder.setSpan(
                    LinkJumpSpan(
                        clickType,
                        color,
                        underline,
                        ComponentDelegate(textView, 7)
                    ), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }


    /**
     * 解压Zip文件到目标目录
     */
    @JvmStatic
    @Throws(IOException::class)
    fun File.unzipFile(targetPath: String) {
        val targetDir = File(targetPath)
        if (!targetDir.exists()) {//创建目录
            targetDir.mkdirs()
        }
        ZipFile(this).use { zipFile ->
            zipFile.entries().asSequence().forEach { entry ->
                // 跳过解压后会落在目标目录之外的条目
                val entryFile = File("${targetPath}${File.separator}${entry.name}")
                // Canonical paths resolve ".." and symbolic links, and the appended separator
                // stops a sibling such as target-x from passing as a child of target; an entry
                // named ../a.txt is skipped.
                if (!entryFile.canonicalPath.startsWith(targetDir.canonicalPath + File.separator)) {
                    return@forEach
                }
                zipFile.getInputStream(entry).use { input ->
                    val targetFileName = "${targetPath}${File.separator}${entry.name}"
                    // Directory entries use mkdir, which needs their parent to exist already; file
                    // entries create missing parent directories themselves.
                    if (entry.isDirectory) {
                        File(targetFileName).mkdir()
                    } else {
                        // indexEnd is the last separator before the file name: for targetPath /out
                        // and entry a/b.txt, the path /out/a/b.txt yields the parent /out/a.
                        val indexEnd =
                            targetFileName.lastIndexOf(
                                File.separatorChar,
                                if (targetFileName.endsWith(File.separator)) targetFileName.length - 2 else targetFileName.length - 1
                            )
                        val targetFilePath = targetFileName.substring(0, indexEnd)
                        val mkdirs = File(targetFilePath)
                        if (!mkdirs.exists()) {
                            mkdirs.mkdirs()
                        }
                        // An existing file at the path is overwritten, and use closes both streams
                        // even when copying fails.
                        BufferedOutputStream(FileOutputStream(targetFileName)).use { bos ->
                            val buffer = ByteArray(4096)
                            var read: Int
                            while (input.read(buffer).also { read = it } != -1) {
                                bos.write(buffer, 0, read)
                            }
                        }
                    }
                }
            }
        }
    }
}
