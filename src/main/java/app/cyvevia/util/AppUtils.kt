package app.cyvevia.util

import ai.cyvevia.video.collect.gen.editpanelaction.GenEditPanelAction
import ai.cyvevia.video.collect.gen.editpanelaction.GenToolbarPanel
import ai.cyvevia.video.editor.history.IHistoryRecord
import ai.cyvevia.video.editor.transform.factory.TransformModuleRepository
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.collect.EventReporter
import app.data.entity.ProjectEntity
import app.editor.history.CombinedHistoryRecord
import app.io.LineReader
import app.sequence.LineSequence
import app.timeline2.NativeProject
import app.transform.PanelItem
import app.transform.ui.TransformParamUiState
import app.util.CommonHelpers
import app.util3.ErrorReporter2
import builtins.ClassIdFactory
import bytes.ByteBuffer2
import bytes.ByteOptions
import cloud.rendalia.KotlinType
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.Resolution
import cookie.DateRegexes
import descriptorutil.ClassDescriptorUtils
import httputil.UtcTimeZone
import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import logging.LogClient
import okio.ByteString
import overrides.DescriptorUtils2

object AppUtils {

    @JvmStatic
    fun logError(
        client: LogClient?,
        tag: String,
        first: String,
        second: String
    ) {
        // Nothing is logged when the client or its conversion is null.
        client?.conversion?.run {
            logEntry(tag, first, second)
        }
    }

    @JvmStatic
    fun logInfo(
        client: LogClient?,
        tag: String,
        first: String,
        second: String
    ) {
        client?.conversion?.run {
            // first and second are joined with "|" into one message.
            log(tag, "$first|$second")
        }
    }

    @JvmStatic
    fun logWarning(
        client: LogClient?,
        tag: String,
        first: String,
        error: Throwable
    ) {
        client?.conversion?.run {
            logEntry(tag, first, LogRecorder.stackTraceOf(error))
        }
    }

    @JvmStatic
    fun logBizError(
        client: LogClient?,
        tag: String,
        error: Throwable,
        message: String
    ) {
        client?.conversion?.run {
            // Logged under tag "biz", with the caller's tag in the first field.
            logEntry("biz", tag, CommonHelpers.concat3(message, ": ", LogRecorder.stackTraceOf(error)))
        }
    }

    @JvmStatic
    fun logBiz(
        message: String,
        client: LogClient?
    ) {
        client?.conversion?.run {
            log("biz", message)
        }
    }

    @JvmStatic
    @Synchronized
    fun reportEvent(
        context: Context?,
        tag: String,
        name: String,
        client: LogClient?
    ) {
        if (context == null || client == null) {
            return
        }

        TaskDispatcher.dispatchTask(context, client.conversion, tag, name)
    }

    @JvmStatic
    @Synchronized
    fun logToFile(
        context: Context?,
        key: String,
        value: String,
        client: LogClient?
    ) {
        // A null context or client makes this a no-op.
        if (context == null || client == null) {
            return
        }

        try {
            StatisticRecordStore.addRecord(context, client.conversion.recordKey(key), value)
        } catch (e: Throwable) {
            // Any failure while storing is reported and swallowed, so it never reaches the caller.
            ErrorReporter2.report(e)
        }
    }

    const val ZERO = 0

    @JvmStatic
    fun isBuiltinType(type: KotlinType): Boolean {
        val underlyingDescriptor = type.constructor.declarationDescriptor
        if (underlyingDescriptor != null) {
            if (DescriptorUtils2.isSupported(underlyingDescriptor)) {
                if (ClassDescriptorUtils.classIdOf(underlyingDescriptor as ClassDescriptor) != ClassIdFactory.CLASS_ID)
                    return true
            }
        }

        // A type parameter counts when its representative upper bound does.
        val typeParameter = type.constructor.declarationDescriptor as? TypeParameterDescriptor
        if (typeParameter != null) {
            if (isBuiltinType(org.slf4j.helpers.g_2.m(typeParameter))) {
                return true
            }
        }

        return false
    }

    @JvmStatic
    fun <T : Comparable<T>> T.clamp(a: T, b: T): T {
        // The bounds may come in either order: 12.clamp(10, 0) and 12.clamp(0, 10) both give 10.
        val (lower, upper) = if (a > b) b to a else a to b
        return when {
            this < lower -> lower
            this > upper -> upper
            else -> this
        }
    }

    @JvmStatic
    fun getChangedModules(
        repository: TransformModuleRepository,
        uiState: TransformParamUiState?
    ): ArrayList<PanelItem> {
        val modelsChanged = ArrayList<PanelItem>()

        for (model in repository.getItems()) {
            // A missing uiState, map or key counts as 0; a value that isn't an integer makes toInt
            // throw.
            var currentValueStr = uiState?.values?.get(model.type.tag)
            var currentValue = currentValueStr?.toInt() ?: 0
            var modelValue = model.value.sliderData

            if (modelValue.content != currentValue) {
                // Models are updated in place, so a second call with the same state returns an
                // empty list.
                modelValue.content = currentValue
                modelsChanged.add(model)
            }
        }

        return modelsChanged
    }

    @JvmStatic
    val ViewGroup.childViews: ArrayList<View>
        get() = ArrayList<View>().apply {
            // A snapshot: later adds or removes on the group don't change this list.
            for (i in 0 until childCount)
                add(getChildAt(i))
        }

    @JvmStatic
    fun bytesToLong(
        b1: Byte, b2: Byte, b3: Byte, b4: Byte,
        b5: Byte, b6: Byte, b7: Byte, b8: Byte
    ): Long {
        // Big-endian: b1 is the top byte. Masking with 0xFF stops sign extension, so 0x01 and 0xFF
        // in b7 and b8 give 511, not -1.
        return ((b1.toLong() and 0xFFL) shl 56) or
                ((b2.toLong() and 0xFFL) shl 48) or
                ((b3.toLong() and 0xFFL) shl 40) or
                ((b4.toLong() and 0xFFL) shl 32) or
                ((b5.toLong() and 0xFFL) shl 24) or
                ((b6.toLong() and 0xFFL) shl 16) or
                ((b7.toLong() and 0xFFL) shl 8) or
                (b8.toLong() and 0xFFL)
    }

    @JvmStatic
    fun Long.hashCode2(): Int {
        // Folds the high half into the low one: 0x1_0000_0001 gives 1 xor 1 = 0.
        return (this xor (this ushr 32)).toInt()
    }

    @JvmStatic
    fun BufferedReader.lines(): Sequence<String> {
        return LineSequence(LineReader(this, 0))
    }


    @JvmStatic
    fun ProjectEntity.toProject(): NativeProject {
        // valueOf throws IllegalArgumentException when a stored name has no matching constant;
        // toEntity writes .name, which reads back.
        return NativeProject(
            id,
            createTime,
            lastVisitTime,
            ProjectConfig(
                id,
                name,
                nameSerial,
                version,
                AspectRatio.valueOf(ratio),
                resolutionWidth,
                resolutionHeight,
                FrameRate.valueOf(fps),
                cover,
                frameCount,
                Resolution.valueOf(exportResolution),
                frameLabel,
                isShowGrid,
                previewLevel,
                emptyObjectNameSerial,
                cameraNameSerial,
                isEnabledRewardVideo,
                triedFeatureKey,
                ProjectOriginType.parseOriginType(originType),
                sourceProjectId
            ),
            isImportProject,
            projectOwner,
        )
    }

    @JvmStatic
    fun NativeProject.toEntity(sourceProjectId: String): ProjectEntity {
        val id = projectId
        val config = config

        val projectName = config.name
        val createTime = createTime
        val nameSerial = config.nameSerial
        val aspectRatio = config.ratio.name
        val width = config.resolutionWidth
        val height = config.resolutionHeight
        val frameRate = config.fps.name
        // A null cover is stored as "".
        val cover = config.cover ?: ""
        val frameCount = config.frameCount

        // 0 means never visited, so the create time stands in.
        val calculatedLastVisitTime = if (0L != lastVisitTime) lastVisitTime else createTime
        val exportResolution = config.exportResolution.name
        val isShowGrid = config.isShowGrid
        val frameLabels = config.frameLabel
        val previewLevel = config.previewLevel
        val projectVersion = config.version
        val emptyObjectNameSerial = config.emptyObjectNameSerial
        val cameraNameSerial = config.cameraNameSerial

        val isEnabledRewardVideo = config.isEnabledRewardVideo

        val triedFeatureKey = config.triedFeatureKey
        val isImportProject = isImportProject

        val origin = config.origin
        // UNKNOWN is stored as LOCAL, so it does not survive a round trip.
        val originType = if (origin != ProjectOriginType.UNKNOWN)
            origin.type else ProjectOriginType.LOCAL.type

        val projectOwner = projectOwner

        // Arguments are positional and ordered differently from toProject's; they must follow
        // ProjectEntity's constructor.
        return ProjectEntity(
            id,
            projectName,
            projectVersion,
            createTime,
            calculatedLastVisitTime,
            exportResolution,
            aspectRatio,
            width,
            height,
            frameRate,
            cover,
            frameCount,
            frameLabels,
            isShowGrid,
            previewLevel,
            emptyObjectNameSerial,
            nameSerial,
            cameraNameSerial,
            isEnabledRewardVideo,
            triedFeatureKey,
            isImportProject,
            originType,
            sourceProjectId,
            projectOwner
        )
    }

    /**
     * The predicate is true for digits, letters, ':', control chars other than tab, and chars from
     * DEL up. With includeSemicolon false this returns the first index where it holds, a token
     * start; with true, the first where it fails, the token end. Returns endIndex if there is
     * none.
     */
    @JvmStatic
    fun indexOfDelimiter(
        startIndex: Int,
        endIndex: Int,
        input: String,
        includeSemicolon: Boolean
    ): Int {
        for (i in startIndex until endIndex) {
            val c = input[i]
            val notInTokenChar = (c < ' ' && c != '\t') ||
                    c >= '\u007f' ||
                    c in '0'..'9' ||
                    c in 'a'..'z' ||
                    c in 'A'..'Z' ||
                    c == ':'
            if (notInTokenChar != includeSemicolon) return i
        }
        return endIndex
    }

    @JvmStatic
    fun buildOptions(vararg byteStrings: ByteString): ByteOptions {
        if (byteStrings.isEmpty()) {
            // Empty input gives a single scan node with no shared bytes and value -1, which
            // matches nothing.
            return ByteOptions(emptyArray(), intArrayOf(0, -1))
        }

        // Collect all of the choices in sorted order.
        val sortedStrings = byteStrings.toMutableList()
        sortedStrings.sort()
        val intCount = byteStrings.size
        val list = ArrayList<Int>(intCount)

        for (i1 in 0 until intCount) {
            list.add(-1)
        }

        val indexes = list.toMutableList()

        // Map each sorted position to the option's original index.
        run {
            var i = 0
            val size2 = byteStrings.size

            for (j in 0 until size2) {
                val byteString = byteStrings[j]
                // binarySearch finds where each option landed after sorting, so indexes[k] is the
                // caller's position of sortedStrings[k].
                indexes[sortedStrings.binarySearch(byteString)] = i++
            }
        }

        // Sorting puts an empty string first, so checking index 0 is enough.
        if (sortedStrings[0].size <= 0) {
            throw IllegalArgumentException("the empty byte string is not a supported option")
        }

        var stringIndex = 0

        while (stringIndex < sortedStrings.size) {
            val prefix = sortedStrings[stringIndex]
            var lastWithPrefix = stringIndex + 1

            whilej@ while (lastWithPrefix < sortedStrings.size) {
                val next = sortedStrings[lastWithPrefix]
                if (!next.startsWith(prefix)) {
                    break
                }

                when {
                    next.size == prefix.size -> {
                        // The same option was given twice.
                        throw IllegalArgumentException("duplicate option: $next")
                    }

                    indexes[lastWithPrefix] > indexes[stringIndex] -> {
                        // A longer option listed after its prefix can never match, drop it.
                        sortedStrings.removeAt(lastWithPrefix)
                        indexes.removeAt(lastWithPrefix)
                    }

                    else -> {
                        lastWithPrefix++
                    }
                }
            }

            // Every string skipped here starts with prefix and has already been checked against
            // it.
            stringIndex = lastWithPrefix
        }

        val byteStringBuffer = ByteBuffer2()
        buildTrie(
            0L,
            byteStringBuffer,
            0,
            sortedStrings,
            0,
            sortedStrings.size,
            indexes
        )

        // The buffer holds only 4-byte ints, so size / 4 is the int count.
        val arr = IntArray((byteStringBuffer.size / 4L).toInt())

        run {
            var i = 0

            while (byteStringBuffer.exhausted().not()) {
                arr[i++] = byteStringBuffer.readInt()
            }
        }

        // The trie's indexes refer to positions in this copy, which keeps the caller's order.
        return ByteOptions(byteStrings.copyOf(), arr)
    }

    /**
     * Writes the node for sortedStrings[from, to), whose first byteStringOffset bytes are already
     * matched. node1 is the int offset trieBuffer will have in the final array, so every pointer
     * written is absolute.
     */
    @JvmStatic
    fun buildTrie(
        node1: Long,
        trieBuffer: ByteBuffer2,
        byteStringOffset: Int,
        sortedStrings: MutableList<ByteString>,
        from: Int,
        to: Int,
        indexes: MutableList<Int>
    ) {
        // The range must be non-empty and every option at least byteStringOffset bytes long.
        require(from < to)

        for (i in from until to) {
            require(sortedStrings[i].size >= byteStringOffset)
        }

        var fromIndex = from
        var prefix = sortedStrings[fromIndex]
        val last = sortedStrings[to - 1]
        var valueIndex = -1

        // An option that ends at this offset is the match of this node.
        if (byteStringOffset == prefix.size) {
            valueIndex = indexes[fromIndex]
            fromIndex++
            prefix = sortedStrings[fromIndex]
        }

        if (prefix[byteStringOffset] != last[byteStringOffset]) {
            // Select node: one choice per distinct byte at this offset.
            var selectChoiceCount = 1
            for (i in fromIndex + 1 until to) {
                if (sortedStrings[i - 1][byteStringOffset] != sortedStrings[i][byteStringOffset]) {
                    selectChoiceCount++
                }
            }

            // Children start right after this node: its offset (node1 plus ints already written),
            // 2 header ints, then one byte int and one pointer int per choice. A root select node
            // with 3 choices puts its first child at 0 + 0 + 2 + 6 = 8.
            val node2 = node1 + trieBuffer.size / 4L + 2L + selectChoiceCount * 2
            trieBuffer.writeInt(selectChoiceCount)
            trieBuffer.writeInt(valueIndex)

            for (i in fromIndex until to) {
                val currentByte = sortedStrings[i][byteStringOffset]
                if (i == fromIndex || currentByte != sortedStrings[i - 1][byteStringOffset]) {
                    // Bytes are stored unsigned, as 0..255.
                    trieBuffer.writeInt(currentByte.toInt() and 0xff)
                }
            }

            // Recursively build a branch for each value range.
            val childBuffers = ByteBuffer2()
            var rangeStart = fromIndex
            while (rangeStart < to) {
                val currentByte = sortedStrings[rangeStart][byteStringOffset]
                var rangeEnd = rangeStart + 1

                inner@ while (rangeEnd < to) {
                    if (currentByte != sortedStrings[rangeEnd][byteStringOffset]) {
                        break@inner
                    }
                    rangeEnd++
                }

                if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == sortedStrings[rangeStart].size) {
                    // The only option in the range ends here.
                    trieBuffer.writeInt(indexes[rangeStart])
                } else {
                    // A child is referenced by its negated int offset, which keeps it apart from
                    // option indexes, which are zero or more. childBuffers.size is read before the
                    // recursive call, so it points at where this child will start.
                    trieBuffer.writeInt((node2 + childBuffers.size / 4L).toInt() * -1)
                    buildTrie(
                        node2,
                        childBuffers,
                        byteStringOffset + 1,
                        sortedStrings,
                        rangeStart,
                        rangeEnd,
                        indexes
                    )
                }

                rangeStart = rangeEnd
            }

            trieBuffer.appendBuffer(childBuffers)
            return
        }

        // Scan node: the bytes that all options in the range share.
        var commonPrefixLength = 0
        // The scan stops at the end of the shorter of the first and last option.
        val maxPrefixLength = minOf(prefix.size, last.size)

        forloop@ for (i in byteStringOffset until maxPrefixLength) {
            if (prefix[i] != last[i])
                break@forloop
            else
                commonPrefixLength++
        }

        // A scan node takes 2 header ints, one int per shared byte and one trailing pointer or
        // index. With 3 shared bytes the child begins 6 ints after this node.
        val node2 = node1 + (trieBuffer.size / 4L) + 2L + commonPrefixLength + 1L
        // A negative count marks a scan node; select nodes write a positive choice count.
        trieBuffer.writeInt(-commonPrefixLength)
        trieBuffer.writeInt(valueIndex)

        val limit = byteStringOffset + commonPrefixLength

        for (i in byteStringOffset until limit) {
            trieBuffer.writeInt(prefix[i].toInt() and 0xff)
        }

        // A single remaining option must end right after the shared bytes; its index is written in
        // place of a child pointer.
        if (fromIndex + 1 == to) {
            check(limit == sortedStrings[fromIndex].size)
            trieBuffer.writeInt(indexes[fromIndex])
            return
        }

        val childBytes = ByteBuffer2()
        // childBytes is still empty here, so this writes -node2.
        trieBuffer.writeInt((node2 + childBytes.size / 4L).toInt() * -1)
        buildTrie(
            node2,
            childBytes,
            limit,
            sortedStrings,
            fromIndex,
            to,
            indexes
        )
        trieBuffer.appendBuffer(childBytes)
    }

    @JvmStatic
    fun parseHttpDate(
        limit: Int,
        input: String
    ): Long {
        // Skips leading delimiters, so pos is the start of the first token.
        var pos = indexOfDelimiter(0, limit, input, false)
        val timeMatcher = DateRegexes.TIME_PATTERN.matcher(input)

        var year = -1
        var month = -1
        var day = -1
        var hour = -1
        var minute = -1
        var second = -1

        while (pos < limit) {
            // end is the first delimiter after the token, or limit.
            val end = indexOfDelimiter(pos + 1, limit, input, true)
            timeMatcher.region(pos, end)
            when {
                // Each field takes the first token that matches; the -1 checks ignore later ones.
                // Time is tried before day, month and year.
                hour == -1 && timeMatcher.usePattern(DateRegexes.TIME_PATTERN).matches() -> {
                    hour = timeMatcher.group(1).toInt()
                    minute = timeMatcher.group(2).toInt()
                    second = timeMatcher.group(3).toInt()
                }

                day == -1 && timeMatcher.usePattern(DateRegexes.DAY_PATTERN).matches() -> {
                    day = timeMatcher.group(1).toInt()
                }

                month == -1 && timeMatcher.usePattern(DateRegexes.MONTH_PATTERN).matches() -> {
                    val monthString = timeMatcher.group(1).lowercase(Locale.US)
                    // The month is the position of its name in the pattern text divided by 4, so
                    // the names there must sit 4 chars apart. The result is 1-based, since
                    // Calendar gets month - 1 below.
                    month =
                        DateRegexes.MONTH_PATTERN.pattern().indexOf(monthString) / 4
                }

                year == -1 && timeMatcher.usePattern(DateRegexes.YEAR_PATTERN).matches() -> {
                    year = timeMatcher.group(1).toInt()
                }
            }
            pos = indexOfDelimiter(end + 1, limit, input, false)
        }

        // Convert two-digit years into 19xx or 20xx. Don't convert three-digit years.
        if (year in 70..99)
            year += 1900

        if (year in 0..69)
            year += 2000

        // If we didn't see any of the above values in the input, they won't have legal values.
        require(year >= 1601)
        require(month != -1)
        require(day in 1..31)
        require(hour in 0..23)
        require(minute in 0..59)
        require(second in 0..59)

        val calendar = GregorianCalendar(UtcTimeZone.UTC).apply {
            // With leniency off, an impossible date such as day 31 of a 30-day month makes
            // timeInMillis throw instead of rolling into the next month.
            isLenient = false
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, second)
            set(Calendar.MILLISECOND, 0)
        }
        // Milliseconds since the epoch, in UTC.
        return calendar.timeInMillis
    }

    @JvmStatic
    fun newHistoryPair(prevHistory: IHistoryRecord?, newHistory: IHistoryRecord)
            : CombinedHistoryRecord =
        CombinedHistoryRecord(prevHistory, newHistory)

    @JvmStatic
    fun Reader.readAll(): String {
        val writer = StringWriter()
        val buffer = CharArray(8192)
        // Reads until read returns -1; the reader is not closed here.
        var read = read(buffer)
        while (read >= 0) {
            writer.write(buffer, 0, read)
            read = read(buffer)
        }
        return writer.toString()
    }


    // region Static

    @JvmStatic
    fun trackToolbarAction(
        subElementId: GenToolbarPanel.SubElementId,
        source: GenToolbarPanel.Source,
        action: GenToolbarPanel.Action
    ) {
        EventReporter.report(
            GenEditPanelAction.EditPanelActionData(
                "toolbar_panel",
                subElementId.value,
                source.value,
                null,
                null,
                action.value,
            ),
            "edit_panel_action"
        )
    }

    @JvmStatic
    fun checkIndex(index: Int, size: Int) {
        // Valid indexes are 0 until size. Size is checked for being negative only when index is
        // not negative.
        if (index in 0 until size) {
            return
        }
        val detail = if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            kotlin.reflect.i_2.w(
                "%s (%s) must be less than size (%s)",
                "index", index, size
            )
        } else {
            kotlin.reflect.i_2.w("%s (%s) must not be negative", "index", index)
        }

        throw IndexOutOfBoundsException(detail)
    }

    @JvmStatic
    fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
        // The start index is reported first, then the end index, then their order: (5, 3, 10)
        // gives "end index (3) must not be less than start index (5)".
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
            val detail = if (fromIndex !in 0..size) {
                outOfBoundsMessage(fromIndex, size, "start index")
            } else {
                when (toIndex) {
                    !in 0..size ->
                        outOfBoundsMessage(toIndex, size, "end index")

                    else ->
                        kotlin.reflect.i_2.w(
                            "end index (%s) must not be less than start index (%s)",
                            toIndex,
                            fromIndex
                        )
                }
            }
            throw IndexOutOfBoundsException(detail)
        }
    }

    @JvmStatic
    fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
        return if (index < 0) {
            kotlin.reflect.i_2.w("%s (%s) must not be negative", desc, index)
        } else {
            if (size < 0) {
                throw IllegalArgumentException(
                    "negative size: $size"
                )
            } else { // index > size
                kotlin.reflect.i_2.w(
                    "%s (%s) must not be greater than size (%s)", desc, index, size
                )
            }
        }
    }

    // endregion
}
